/*
 * Modal yes/no prompt that SaveLogicDialog shows when the chosen .lim file already exists. Yes
 * sets the owner's result to true, and No or closing the window sets it to false. The owner reads
 * result after setVisible returns and saves only when it is true.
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

public class ReplaceDialog extends Dialog implements ActionListener, 
                                                      WindowListener
{
  /**
   * Owner whose result field this dialog sets; it must not be null, because every button and close
   * path writes to it.
   */
  SaveLogicDialog parent;

  Panel logicPanel;

  Button yes;
  Button no;

  Label msg1;
  Label msg2;

  public ReplaceDialog(SaveLogicDialog parent_) 
  {
    // Modal, so SaveLogicDialog's setVisible call waits until a button is pressed or the window is
    // closed.
    super(parent_, "Save Logic Puzzle", true);
    parent = parent_;

    setBackground(Color.lightGray);
    setForeground(Color.black);
    
    setSize(260,180);
    addWindowListener(this);
    setLayout(new BorderLayout(15,15));
    setFont(new Font("SansSerif", Font.BOLD, 14));

   createLogicPanel();
   createButtons();
  }

  public void actionPerformed(ActionEvent event) 
  {
    if (event.getSource()==yes)
    {
    	parent.result = true;
      dispose();
    }
    else if (event.getSource()==no)
    {
    	// After No, SaveLogicDialog skips saving and stays open, so another name can be tried.
    	parent.result = false;
      dispose();
    }
  }
  
  public void createLogicPanel() 
  {
    logicPanel = new Panel();
    // The labels are placed at fixed bounds inside the 260-pixel-wide dialog.
    logicPanel.setLayout(null);

    msg1 = new Label("Same Logic Puzzle exists!", Label.CENTER);
    logicPanel.add(msg1);
    msg1.setBounds(30,20,200,20);

    msg2 = new Label("Replace Logic Puzzle?", Label.CENTER);
    logicPanel.add(msg2);
    msg2.setBounds(30,60,200,20);

    add("Center", logicPanel);
  }

  public void createButtons() 
  {
    yes = new Button("Yes");
    yes.addActionListener(this);
    
    no = new Button("No");
    no.addActionListener(this);

    Panel buttons = new Panel();
    buttons.setLayout(new FlowLayout(FlowLayout.CENTER,15,15));
    buttons.add(yes);
    buttons.add(no);
    add("South", buttons);
  }

  /**
   * Closing the window counts as No, so the existing file is kept.
   */
  public void windowClosing(WindowEvent event) 
  {
    parent.result = false;
    dispose();
  }

  /**
   * Other window events are ignored.
   */
  public void windowOpened(WindowEvent event) {}
  public void windowClosed(WindowEvent event) {}
  public void windowIconified(WindowEvent event) {}
  public void windowDeiconified(WindowEvent event) {}
  public void windowActivated(WindowEvent event) {}
  public void windowDeactivated(WindowEvent event) {}
}
