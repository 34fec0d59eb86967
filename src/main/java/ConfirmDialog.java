/*
 * Modal Yes/No dialog shown when the puzzle has unsaved edits, asking whether to save first. Its
 * only output is the parent frame's result field: Yes and closing the window set it true, and No
 * sets it false. Each of these paths also disposes the dialog. The frame reads result right after
 * showing the dialog, and uses it to choose between the save dialog and the action that was
 * requested.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class ConfirmDialog extends Dialog implements ActionListener, WindowListener {


	// parent frame
	LogicBuilder parent;

	// panel
	Panel logicPanel;

	// buttons
	Button yes;
	Button no;

	// label
	Label msg1;
	Label msg2;


	/**
	 * public constructor
	 */
	public ConfirmDialog(LogicBuilder parent) {
		// Modal, so the caller's setVisible(true) returns only after one of the handlers below has
		// set parent.result.
		super(parent, "Save Logic Puzzle", true);
		this.parent = parent;
		setBackground(Color.lightGray);
		setForeground(Color.black);
		setSize(260, 180);
		addWindowListener(this);

		setLayout(new BorderLayout(15,15));
		setFont(new Font("SansSerif", Font.BOLD, 14));

		createLogicPanel();
		createButtons();
	}


	public void actionPerformed(ActionEvent ae) {
		// Any other source leaves result untouched; only the two buttons register this listener.
		if (ae.getSource() == yes) {
			parent.result = true;
			dispose();
		} else if (ae.getSource() == no) {
			parent.result = false;
			dispose();
		}
	} // actionPerformed


	/**
	 * create Panel
	 */
	public void createLogicPanel() {
		logicPanel = new Panel();
		// With no layout manager, the two centred labels sit at the fixed 200-pixel-wide bounds
		// given below.
		logicPanel.setLayout(null);

		msg1 = new Label("Logic Puzzle is NOT saved!", Label.CENTER);
		logicPanel.add(msg1);
		msg1.setBounds(30, 20, 200, 20);

		msg2 = new Label("Save Logic Puzzle?", Label.CENTER);
		logicPanel.add(msg2);
		msg2.setBounds(30, 60, 200, 20);

		add("Center", logicPanel);
	}


	/**
	 * create Buttons
	 */
	public void createButtons() {

		yes = new Button("Yes");
		yes.addActionListener(this);
		no = new Button("No");
		no.addActionListener(this);

		Container sPanel = new Panel();
		sPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 15));
		sPanel.add(yes);
		sPanel.add(no);

		add("South", sPanel);
	} // createButtons


	/**
	 * Closing the window counts as Yes, so the save dialog comes next and nothing is lost.
	 */
	public void windowClosing(WindowEvent we) {
		parent.result = true;
		dispose();
	}

	public void windowOpened(WindowEvent we) {
	}

	public void windowClosed(WindowEvent we) {
	}

	public void windowIconified(WindowEvent we) {
	}

	public void windowDeiconified(WindowEvent we) {
	}

	public void windowActivated(WindowEvent we) {
	}

	public void windowDeactivated(WindowEvent we) {
	}


} // ConfirmDialog
