/*
 * Modal dialog that collects a new puzzle's size, title and author and hands them to the
 * LogicBuilder that owns it. Changing the size Choice sets the x and y fields through
 * itemStateChanged. Okay copies x, y and both text fields into the parent and sets parent.result
 * to true, while Cancel or closing the window sets it to false. Because the dialog is modal, the
 * caller can read parent.result and the size fields once showing it returns.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class NewLogicDialog extends Dialog implements ActionListener, 
                                                      WindowListener, 
                                                      ItemListener
{
  LogicBuilder parent;

  Panel logicPanel;

  Button chooseButton;
  Button ok;
  Button cancel;

  Label sizeLabel;
  Label authorLabel;
  Label titleLabel;

  TextField authorTextField;
  TextField titleTextField;

  Choice sizeChoice;
  String sizeItems[] = {"10 x 10",
                        "15 x 15",
                        "20 x 20",
                        "25 x 25",
                        "30 x 30",
                        "35 x 35",
                        "40 x 40",
                        "45 x 45",
                        "50 x 50"};   

  /**
   * Starts at 10 x 10, matching the first Choice item, which stays selected until the user picks
   * another.
   */
  public int x = 10;
  public int y = 10;
  
  /**
   * Read by showChooseSizeDialog to decide whether to add the current x and y as a new size item.
   */
  public  boolean result = true;
  
  public NewLogicDialog(LogicBuilder parent_) 
  {
    // Modal, so showing the dialog blocks its caller until dispose is called.
    super(parent_, "New Logic Puzzle", true);
    parent = parent_;

    setBackground(Color.lightGray);
    setForeground(Color.black);
    
    setSize(325,220);
    addWindowListener(this);
    setLayout(new BorderLayout(15,15));
    setFont(new Font("SansSerif", Font.BOLD, 14));

    createLogicPanel();
    createButtons();
  }

  public void actionPerformed(ActionEvent event) 
  {
    if (event.getSource()==ok)
    {
    	// Only Okay writes the size and text fields into the parent; Cancel leaves them as they
    	// were.
    	parent.sizeX = x;
    	parent.sizeY = y;
    	parent.logicTitle = titleTextField.getText();
    	parent.logicAuthor = authorTextField.getText();
    	// A new puzzle has no file name yet, and SaveLogicDialog fills its name field from
    	// logicName, so this value appears there first.
    	parent.logicName = "noname";
    	parent.result = true;
      dispose();
    }
    else if (event.getSource()==cancel)
    {
    	parent.result = false;
      dispose();
    }
    else if (event.getSource()==chooseButton)
    {
    	showChooseSizeDialog();
    }
  }

  public void itemStateChanged(ItemEvent event)
  {
    // The nine preset items have cases. An item added by showChooseSizeDialog is read back from
    // its "W x H" label.
    if (event.getSource()==sizeChoice)
      switch (sizeChoice.getSelectedIndex())
      {
        case 0:
          x = 10;
          y = 10;
          break;
        case 1:
          x = 15;
          y = 15;
          break;
        case 2:
          x = 20;
          y = 20;
          break;
        case 3:
          x = 25;
          y = 25;
          break;
        case 4:
          x = 30;
          y = 30;
          break;
        case 5:
          x = 35;
          y = 35;
          break;
        case 6:
          x = 40;
          y = 40;
          break;
        case 7:
          x = 45;
          y = 45;
          break;
        case 8:
          x = 50;
          y = 50;
          break;
        default:
          String item = sizeChoice.getSelectedItem();
          // Example: the item "12 x 8" gives x 12 from the text before the first space and y 8
          // from the text after the last space.
          x = Integer.valueOf(item.substring(0, item.indexOf(' '))).intValue();
          y = Integer.valueOf(item.substring(item.lastIndexOf(' ')+1)).intValue();
      }
  } 

  public void createLogicPanel() 
  {
    logicPanel = new Panel();
    // With no layout manager, each component is placed by its own setBounds call.
    logicPanel.setLayout(null);

    sizeLabel = new Label("1. Size: ");
    logicPanel.add(sizeLabel);
    sizeLabel.setBounds(30,20,80,20);
    
    sizeChoice = new Choice();
    for (int i=0; i<sizeItems.length; i++)
    	sizeChoice.addItem(sizeItems[i]);
    sizeChoice.addItemListener(this);
    logicPanel.add(sizeChoice);
    sizeChoice.setBounds(110,20,100,20);
    
    chooseButton = new Button("Choose..");
    chooseButton.addActionListener(this);
    logicPanel.add(chooseButton);
    chooseButton.setBounds(215,20,80,25);
    
    titleLabel = new Label("2. Title: ");
    logicPanel.add(titleLabel);
    titleLabel.setBounds(30,60,80,20);

    titleTextField = new TextField();
    logicPanel.add(titleTextField);
    titleTextField.setBounds(110,60,185,20);
    // Default title and author that are shown until the user edits them.
    titleTextField.setText("nothing");
    
    authorLabel = new Label("3. Author: ");
    logicPanel.add(authorLabel);
    authorLabel.setBounds(30,100,80,20);

    authorTextField = new TextField();
    logicPanel.add(authorTextField);
    authorTextField.setBounds(110,100,185,20);
    authorTextField.setText("nobody");

    add("Center", logicPanel);
  }
  
  public void showChooseSizeDialog()
  {
    Dialog inputDialog = new ChooseSizeDialog(parent);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension inputDialogSize = inputDialog.getSize();
    // Centers the size dialog on the screen using the size the dialog already has.
    inputDialog.setLocation((screenSize.width-inputDialogSize.width)
	  / 2, (screenSize.height-inputDialogSize.height)/2);
    inputDialog.setVisible(true);
    if (result)
    {
    	// The item is added even if the same size is already listed, and select(String) then picks
    	// the first item with that label.
    	sizeChoice.addItem(x+" x "+y);
    	sizeChoice.select(x+" x "+y);
    }
  }

  public void createButtons() 
  {
    ok = new Button("Okay");
    ok.addActionListener(this);
    
    cancel = new Button("Cancel");
    cancel.addActionListener(this);

    Panel buttons = new Panel();
    buttons.setLayout(new FlowLayout(FlowLayout.CENTER,15,15));
    buttons.add(ok);
    buttons.add(cancel);
    // The buttons sit in the South region, below the field panel placed in Center.
    add("South", buttons);
  }

  /**
   * Closing the window counts as Cancel.
   */
  public void windowClosing(WindowEvent event) 
  {
    parent.result = false;
    dispose();
  }

  /**
   * The remaining window events need no handling.
   */
  public void windowOpened(WindowEvent event) {}
  public void windowClosed(WindowEvent event) {}
  public void windowIconified(WindowEvent event) {}
  public void windowDeiconified(WindowEvent event) {}
  public void windowActivated(WindowEvent event) {}
  public void windowDeactivated(WindowEvent event) {}
}
