/*
 * Modal dialog that asks for a puzzle width and height and hands them back through the parent
 * frame's nld object. The constructor builds a panel of fixed-position fields and a row with Okay
 * and Cancel. Okay, Cancel and closing the window each set nld.result and dispose the dialog.
 * Because the dialog is modal, the owner's setVisible(true) call blocks until one of those paths
 * runs, so the owner can read nld.x, nld.y and nld.result as soon as it returns.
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
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class ChooseSizeDialog extends Dialog implements ActionListener, WindowListener {


	// parent frame
	LogicBuilder parent;

	// panel
	Panel logicPanel;

	// buttons
	Button ok;
	Button cancel;

	// label
	Label widthLabel;
	Label heightLabel;

	// text field
	TextField widthTextField;
	TextField heightTextField;


	/**
	 * public constructor
	 */
	public ChooseSizeDialog(LogicBuilder parent) {
		// The true flag makes the dialog modal, which is what lets its owner read the answer as
		// soon as showing it returns.
		super(parent, "Choose Logic Size", true);
		this.parent = parent;
		setBackground(Color.lightGray);
		setForeground(Color.black);
		setSize(260, 190);
		addWindowListener(this);

		setLayout(new BorderLayout(15,15));
		setFont(new Font("SansSerif", Font.BOLD, 14));

		createLogicPanel();
		createButtons();
	}


	public void actionPerformed(ActionEvent ae) {
		// Any text that Integer.valueOf rejects, including an empty field, is treated like Cancel,
		// with result false and x and y unchanged.
		if (ae.getSource() == ok) {
			try {
				// Width is parsed into a local first, so a height that fails to parse leaves nld.x
				// unwritten as well; for example "12" with "abc" leaves both x and y as they were.
				int x = Integer.valueOf(widthTextField.getText()).intValue();
				parent.nld.y = Integer.valueOf(heightTextField.getText()).intValue();
				parent.nld.x = x;
			} catch (NumberFormatException nfe) {
				parent.nld.result = false;
				dispose();
				return;
			}
			parent.nld.result = true;
			dispose();
		} else if (ae.getSource() == cancel) {
			parent.nld.result = false;
			dispose();
		}
	} // actionPerformed


	/**
	 * create Panel
	 */
	public void createLogicPanel() {
		logicPanel = new Panel();
		// With a null layout, each label and field keeps the absolute bounds set below, inside the
		// 260 by 190 dialog.
		logicPanel.setLayout(null);

		widthLabel = new Label("1. Width: ");
		logicPanel.add(widthLabel);
		widthLabel.setBounds(30, 20, 80, 20);

		widthTextField = new TextField();
		logicPanel.add(widthTextField);
		widthTextField.setBounds(110, 20, 100, 20);

		heightLabel = new Label("2. Height: ");
		logicPanel.add(heightLabel);
		heightLabel.setBounds(30, 60, 80, 20);

		heightTextField = new TextField();
		logicPanel.add(heightTextField);
		heightTextField.setBounds(110, 60, 100, 20);

		add("Center", logicPanel);
	}


	/**
	 * create Buttons
	 */
	public void createButtons() {

		ok = new Button("Okay");
		ok.addActionListener(this);
		cancel = new Button("Cancel");
		cancel.addActionListener(this);

		Container sPanel = new Panel();
		sPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 15));
		sPanel.add(ok);
		sPanel.add(cancel);

		add("South", sPanel);
	} // createButtons


	/**
	 * Closing the window counts as Cancel.
	 */
	public void windowClosing(WindowEvent we) {
		parent.nld.result = false;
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


} // ChooseSizeDialog
