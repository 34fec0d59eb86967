/*
 * Shows a modal About box for the LogicBuilder window. The constructor sets colours, size and a
 * BorderLayout, then builds two panels: a centre panel of four fixed-position labels, two of them
 * filled from the parent's version and day fields, and a south panel holding one button. Both the
 * button and the window's close box end the dialog through dispose().
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class AboutDialog extends Dialog implements ActionListener, WindowListener {
	LogicBuilder parent;
	Panel p_logic;
	Button ok;
	Label lab1, lab2, lab3, lab4;

	public AboutDialog(LogicBuilder parent) {
		// The true argument makes the dialog modal, so the parent window takes no input until this
		// dialog is disposed.
		super(parent, "Logic Buildier", true);

		this.parent = parent;
		setBackground(Color.lightGray);
		setForeground(Color.black);
		setSize(260, 230);
		addWindowListener(this);
		setLayout(new BorderLayout(15, 15));
		setFont(new Font("SansSerif", Font.BOLD, 14));

		createLogicPanel();
		createButtons();
	}

	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == ok)
			dispose();
	}

	public void createLogicPanel() {
		p_logic = new Panel();
		// With a null layout each label is placed only by its own setBounds call, stacked in one
		// column from y 30 to y 110.
		p_logic.setLayout(null);

		lab1 = new Label("LogicBuilder " + parent.version, Label.CENTER);
		p_logic.add(lab1);
		lab1.setBounds(30, 30, 200, 25);
		
		lab2 = new Label("Sam Porter", Label.CENTER);
		p_logic.add(lab2);
		lab2.setBounds(30, 60, 200, 25);

		lab3 = new Label("author@mail.example", Label.CENTER);
		p_logic.add(lab3);
		lab3.setBounds(30, 85, 200, 25);

		lab4 = new Label(parent.day, Label.CENTER);
		p_logic.add(lab4);
		lab4.setBounds(30, 110, 200, 25);

		add("Center", p_logic);
	}

	public void createButtons() {
		ok = new Button("Okay");
		ok.addActionListener(this);
		Panel p = new Panel();
		p.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 15));
		p.add(ok);
		add("South", p);
	}

	/**
	 * Without this handler the close box would do nothing, since an AWT Dialog does not close
	 * itself.
	 */
	public void windowClosing(WindowEvent e) {
		dispose();
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}
}
