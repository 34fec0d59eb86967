/*
 * Modal dialog that saves its LogicBuilder owner's current puzzle as a .lim data file plus an
 * .html page that embeds the puzzle in an applet. The name, title and author fields start from the
 * owner's values, and Choose.. fills the name and directory from a file dialog. Okay copies the
 * fields back, asks ReplaceDialog to confirm when the .lim file exists, then calls saveFile. The
 * dialog closes only if both steps left result true. The result field is shared with ReplaceDialog
 * and saveFile, and either of them may clear it.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class SaveLogicDialog extends Dialog implements ActionListener, 
                                                       WindowListener
{
  LogicBuilder parent;

  Panel logicPanel;

  Button chooseButton;
  Button ok;
  Button cancel;

  Label fileLabel;
  Label authorLabel;
  Label titleLabel;

  TextField fileTextField;
  TextField authorTextField;
  TextField titleTextField;

  PrintStream limFile = null;
  PrintStream htmlFile = null;

  /**
   * Set to false by ReplaceDialog on No or close, and by saveFile when a file cannot be opened.
   */
  public boolean result = true;

  public SaveLogicDialog(LogicBuilder parent_)
  {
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
    	parent.logicName = fileTextField.getText();
    	parent.logicTitle = titleTextField.getText();
      parent.logicAuthor = authorTextField.getText();

    	// logicDir is put directly in front of the name, so it must be empty or end with a path
    	// separator.
    	if ((new File(parent.logicDir+parent.logicName+".lim")).exists())
      {
        Dialog replaceDialog = new ReplaceDialog(this);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension replaceDialogSize = replaceDialog.getSize();
        replaceDialog.setLocation((screenSize.width-replaceDialogSize.width) 
          / 2, (screenSize.height-replaceDialogSize.height)/2);
        replaceDialog.setVisible(true);
      }
      // result is true at the start of each Okay, so saveFile runs unless ReplaceDialog has just
      // set it to false.
      if (result)
      	saveFile();
      // A declined replace or a failed save leaves the dialog open and resets result to true for
      // the next Okay.
      if (result)
      {
        parent.result = true;
        dispose();
      }
      else result = true;
    }
    else if (event.getSource()==cancel)
    {
    	// Cancel sets parent.result to false but keeps any name, title and author that an earlier
    	// Okay already copied.
    	parent.result = false;
      dispose();
    }
    else if (event.getSource()==chooseButton)
    {
    	showChooseFileDialog();
    }
  }

  public void createLogicPanel() 
  {
    logicPanel = new Panel();
    logicPanel.setLayout(null);

    fileLabel = new Label("1. Name: ");
    logicPanel.add(fileLabel);
    fileLabel.setBounds(30,20,80,20);
    
    fileTextField = new TextField();
    logicPanel.add(fileTextField);
    fileTextField.setBounds(110,20,100,20);
    // The fields start from the owner's current values, so this dialog must be built after those
    // values are set.
    fileTextField.setText(parent.logicName);
    
    chooseButton = new Button("Choose..");
    chooseButton.addActionListener(this);
    logicPanel.add(chooseButton);
    chooseButton.setBounds(215,18,80,25);
    
    titleLabel = new Label("2. Title: ");
    logicPanel.add(titleLabel);
    titleLabel.setBounds(30,60,80,20);

    titleTextField = new TextField();
    logicPanel.add(titleTextField);
    titleTextField.setBounds(110,60,185,20);
    titleTextField.setText(parent.logicTitle);
    
    authorLabel = new Label("3. Author: ");
    logicPanel.add(authorLabel);
    authorLabel.setBounds(30,100,80,20);

    authorTextField = new TextField();
    logicPanel.add(authorTextField);
    authorTextField.setBounds(110,100,185,20);
    authorTextField.setText(parent.logicAuthor);

    add("Center", logicPanel);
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
    add("South", buttons);
  }

  public void showChooseFileDialog()
  {
    FileDialog chooseDialog = new FileDialog(parent, "Choose a File", FileDialog.SAVE);
    chooseDialog.setFile("*.lim;*.LIM");
    // show blocks until the user picks a file or cancels, and after a cancel getFile returns null.
    chooseDialog.show();
    if (chooseDialog.getFile()!=null)
    {
    	String logicName_;
      // Only the part before the first '.' is kept, in lower case: "My.Puzzle.LIM" becomes "my",
      // and saveFile adds the extensions back.
      if (chooseDialog.getFile().indexOf('.')!=-1)
    		logicName_ = chooseDialog.getFile().substring(0, 
    	    chooseDialog.getFile().indexOf('.')).toLowerCase();
      else
      	logicName_ = chooseDialog.getFile().toLowerCase();
      // The chosen directory replaces logicDir only when a file was picked, so cancelling the file
      // dialog changes nothing.
      parent.logicDir = chooseDialog.getDirectory();
      parent.logicName = logicName_;
      fileTextField.setText(parent.logicName);
    }
  }

  public void saveFile()
  {
    try
    { 
      limFile = new PrintStream(new FileOutputStream(parent.logicDir+parent.logicName+".lim"));
    }
    catch(IOException e)
    { 
      System.out.println("SAVE FILE ERROR: "+e);
      result = false;
      return;
    }
    
    // The .lim layout is a version header line, then sizeX, then sizeY, then all cells on one
    // line, then name, title and author, one per line.
    limFile.println("LogicBuilder "+parent.version);
    limFile.println(parent.sizeX);
    limFile.println(parent.sizeY);
    for (int i = 0; i<parent.sizeX * parent.sizeY; i++)
    	limFile.print(String.valueOf(parent.data[i]));
    limFile.println();
    limFile.println(parent.logicName);
    limFile.println(parent.logicTitle);
    limFile.println(parent.logicAuthor);
    limFile.close();
    
    try
    { 
    	// If this open fails, the .lim file has already been written, but result becomes false and
    	// changed stays true.
    	htmlFile = new PrintStream(new FileOutputStream(parent.logicDir+parent.logicName+".html"));
    }
    catch(IOException e)
    { 
      System.out.println("SAVE FILE ERROR: "+e);
      result = false;
      return;
    }
    
    htmlFile.println("<HTML>");
    htmlFile.println("  <HEAD>");
    htmlFile.println("    <TITLE>"+parent.logicAuthor+": "+parent.logicTitle+"("+parent.sizeX+"*"+parent.sizeY+")</TITLE>");
    htmlFile.println("  </HEAD>");
    htmlFile.println("  <BODY BGCOLOR=white>");
    htmlFile.println("    <CENTER>");
    htmlFile.print("      <APPLET CODE=\"LogicPuzzler.class\"");
    // Each dimension is multiplied by a factor chosen from the highest size band either dimension
    // reaches: 21 at 25 or more, 24 at 20, 27 at 15, else 30. A matching margin and 1 are then
    // added. Example: 25 x 10 gives WIDTH 25*21+15 = 540 and HEIGHT 10*21+15 = 225.
    if ((parent.sizeX>=25) || (parent.sizeY>=25))
    	htmlFile.println(" WIDTH="+(parent.sizeX*21+14+1)+" HEIGHT="+(parent.sizeY*21+14+1)+">");
    else
      if ((parent.sizeX>=20) || (parent.sizeY>=20))
    		htmlFile.println(" WIDTH="+(parent.sizeX*24+16+1)+" HEIGHT="+(parent.sizeY*24+16+1)+">");
      else
    		if ((parent.sizeX>=15) || (parent.sizeY>=15))
    			htmlFile.println(" WIDTH="+(parent.sizeX*27+18+1)+" HEIGHT="+(parent.sizeY*27+18+1)+">");
    		else
    			htmlFile.println(" WIDTH="+(parent.sizeX*30+20+1)+" HEIGHT="+(parent.sizeY*30+20+1)+">");
    htmlFile.println("      <PARAM NAME=\"LIMFILE\" VALUE=\""+parent.logicName+".lim\">");
    htmlFile.println("      <PARAM NAME=\"LOGICBUILDER\" VALUE=\"LogicBuilder "+parent.version+"\">");
    htmlFile.println("      <PARAM NAME=\"LOGICCODER\" VALUE=\""+parent.coder+"\">");
    htmlFile.print("      <PARAM NAME=\"DATA\" VALUE=\"");
    // Each cell becomes the first character of its string form, so getCode sees one character per
    // cell and expects each to be '0' or '1'.
    char[] data_ = new char[parent.sizeX * parent.sizeY];
    for (int i = 0; i<parent.sizeX * parent.sizeY; i++)
    	data_[i] = String.valueOf(parent.data[i]).charAt(0);
    htmlFile.print(LogicCoder.getCode(parent.sizeX, parent.sizeY, new String(data_)));
    htmlFile.println("\">");
    htmlFile.println("      </APPLET>");
    htmlFile.println("    </CENTER>");
    htmlFile.println("  </BODY>");
    htmlFile.println("</HTML>");
    htmlFile.close();    

    // Reached only when both files were opened, so the puzzle is marked as saved.
    parent.changed = false;
  }
  
  /**
   * Closing the window counts as Cancel.
   */
  public void windowClosing(WindowEvent event) 
  {
    parent.result = false;
    dispose();
  }

  public void windowOpened(WindowEvent event) {}
  public void windowClosed(WindowEvent event) {}
  public void windowIconified(WindowEvent event) {}
  public void windowDeiconified(WindowEvent event) {}
  public void windowActivated(WindowEvent event) {}
  public void windowDeactivated(WindowEvent event) {}
}
