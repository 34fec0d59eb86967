/*
 * Main window of a puzzle editor. It owns the shared grid state that the four canvases in
 * contentPanel read through their parent reference: the row-major cell array data, the clue arrays
 * for columns and rows, the sizes and the mouse cell. resizeLogicBuilder reallocates that state
 * for sizeX by sizeY, picks a cell size and font tier, and lays the canvases out. File menu
 * commands go through actionPerformed, which puts a save prompt in front of New, Open and Exit
 * when changed is set.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogicBuilder extends CloseableFrame 
implements ActionListener, ResultProcessor {

	// version number, date and coder
	public String version = "1.71";
	public String day = "10/15/2001";
	public String coder = "LogicCoder 1.0";

	// parameters
	public int XCELLSIZE = 20;
	public int YCELLSIZE = 20;
	public int DOTSIZE = 9;

	// menu
	public MenuBar menuBar = new MenuBar();
	public Menu fileMenu = new Menu("File", true);
	public Menu helpMenu = new Menu("Help", true);

	// components
	public BuilderButton button;
	public BuilderBoard board;
	public BuilderColumn col;
	public BuilderRow row;

	// mouse
	public int mouseX = -1;
	public int mouseY = -1;

	// default logic puzzle size
	public int sizeX = 10;
	public int sizeY = 10;

	// data to build logic puzzle
	public int[] data;
	public int[][] columnNums;
	/**
	 * rowNums[r] holds the run lengths of row r from left to right, and numOfRow[r] says how many
	 * of them are valid; a row with no filled cells gets the single clue 0.
	 */
	public int[][] rowNums;
	public int[] numOfColumn;
	public int[] numOfRow;

	// directories and names
	public String logicDir = "./";
	public String logicName = "noname";
	public String logicTitle = "nothing";
	public String logicAuthor = "nobody";

	// dialogs and results
	public NewLogicDialog nld;
	public SaveLogicDialog sld;
	/**
	 * Shared yes/no answer: ConfirmDialog writes it, and the handlers and show methods below read
	 * it once their dialog returns.
	 */
	public boolean result = true;
	public boolean changed = false;

	// a scroller for main canvas
	public ScrollPane scrollPane;

	// the main panel of the frame to hold all components
	public Panel contentPanel;


	public LogicBuilder() {

		// default layout
		setLayout(new BorderLayout(0, 0));

		// create menu bar
		createMenus();

		// new scrollPane for the main canvas
		scrollPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
		add("Center", scrollPane);

		// new contentPanel to hold all components
		contentPanel = new Panel();
		contentPanel.setLayout(null);
		scrollPane.add(contentPanel);

		// BuilderButton
		button = new BuilderButton(this);
		contentPanel.add(button);

		// BuilderColumn
		col = new BuilderColumn(this);
		contentPanel.add(col);

		// BuilderRow
		row = new BuilderRow(this);
		contentPanel.add(row);

		// BuilderBoard
		board = new BuilderBoard(this);
		// resizeLogicBuilder sets fonts and bounds on all four canvases, so it can only run after
		// each of them exists.
		contentPanel.add(board);

		// resize components to default logic puzzle size
		resizeLogicBuilder();
	}


	public void resizeLogicBuilder() {

		int playWidth = 0;
		int playHeight = 0;

		// zero initial build, before a new font repaints the canvases
		data = new int[sizeX*sizeY];
		for (int x=0; x<sizeX*sizeY; x++)
			data[x] = 0;

		// Each clue list has room for sizeX or sizeY entries. A row of sizeX cells holds at most
		// (sizeX+1)/2 runs, so sizeX slots are enough for any row.
		columnNums = new int[sizeX][sizeY];
		numOfColumn = new int[sizeX];
		rowNums = new int[sizeY][sizeX];
		numOfRow = new int[sizeY];

		// pick cell size and font by puzzle size
		if (sizeX >= 25 || sizeY >= 25) {
			YCELLSIZE = 14;
			XCELLSIZE = 14;
			DOTSIZE = 6;
			playWidth = 21*sizeX+XCELLSIZE+16;
			playHeight = 21*sizeY+YCELLSIZE+26;

			col.setFont(new Font("SansSerif", Font.PLAIN, 11));
			row.setFont(new Font("SansSerif", Font.PLAIN, 11));
			board.setFont(new Font("SansSerif", Font.PLAIN, 11));
		} else if (sizeX >= 20 || sizeY >= 20) {
			YCELLSIZE = 16;
			XCELLSIZE = 16;
			DOTSIZE = 7;
			playWidth = 24*sizeX+XCELLSIZE+16;
			playHeight = 24*sizeY+YCELLSIZE+26;

			col.setFont(new Font("SansSerif", Font.BOLD, 12));
			row.setFont(new Font("SansSerif", Font.BOLD, 12));
			board.setFont(new Font("SansSerif", Font.BOLD, 12));
		} else if (sizeX >= 15 || sizeY >= 15) {
			YCELLSIZE = 18;
			XCELLSIZE = 18;
			DOTSIZE = 8;
			playWidth = 27*sizeX+XCELLSIZE+16;
			playHeight = 27*sizeY+YCELLSIZE+26;

			col.setFont(new Font("SansSerif", Font.BOLD, 13));
			row.setFont(new Font("SansSerif", Font.BOLD, 13));
			board.setFont(new Font("SansSerif", Font.BOLD, 13));
		} else {
			YCELLSIZE = 20;
			XCELLSIZE = 20;
			DOTSIZE = 9;
			playWidth = 30*sizeX+XCELLSIZE+16;
			playHeight = 30*sizeY+YCELLSIZE+26;

			col.setFont(new Font("SansSerif", Font.BOLD, 14));
			row.setFont(new Font("SansSerif", Font.BOLD, 14));
			board.setFont(new Font("SansSerif", Font.BOLD, 14));
		}

		// set new size for logic build
		button.setBounds(4, 4, sizeX*XCELLSIZE/2+XCELLSIZE, sizeY*YCELLSIZE/2+YCELLSIZE);
		col.setBounds(sizeX*XCELLSIZE/2+XCELLSIZE+4, 4, sizeX*XCELLSIZE+1, sizeY*YCELLSIZE/2+YCELLSIZE);
		row.setBounds(4, sizeY*YCELLSIZE/2+YCELLSIZE+4, sizeX*XCELLSIZE/2+XCELLSIZE, sizeY*XCELLSIZE+1);
		board.setBounds(sizeX*XCELLSIZE/2+XCELLSIZE+4, sizeY*YCELLSIZE/2+YCELLSIZE+4, sizeX*XCELLSIZE+1, sizeY*XCELLSIZE+1);

		// set background color to white
		contentPanel.setBackground(Color.white);
		scrollPane.setBackground(Color.white);
		this.setBackground(Color.white);

		// change main container's size accordingly
		contentPanel.setSize(playWidth, playHeight);
		scrollPane.setBounds(0, 40, playWidth+15, playHeight+5);
		this.setSize(playWidth+15, playHeight+45);

		// change the title of logic puzzle
		this.setTitle(logicAuthor+": "+logicTitle);

		// reset all components to their new value
		button.repaint();
		col.repaint();
		row.repaint();
		board.repaint();

	} // resize


	public void showLocation(int x, int y) {
		// Each axis repaints only its own clue strip, and only when the cell actually changed, so
		// moving the mouse within one row does not redraw the row clues.
		if ( x != mouseX ) {
			mouseX = x;
			col.repaint();
		}

		if ( y != mouseY ) {
			mouseY = y;
			row.repaint();
		}
	}


	public void actionPerformed(ActionEvent ae) {
		String arg = ae.getActionCommand();

		if (arg.equals("new")) {
			// With unsaved edits, Yes on the prompt opens the save dialog and this call ends
			// there; the new-puzzle dialog runs only after No.
			if (changed) {
				showConfirmDialog();
				if (result)
					showSaveLogicDialog();
				else
					showNewLogicDialog();
			} else {
				showNewLogicDialog();
			}
		} else if (arg.equals("save")) {
			showSaveLogicDialog();
		} else if (arg.equals("exit")) {
			// Exit and Open below follow the same pattern: Yes leads to the save dialog instead of
			// the requested action, and No performs the action.
			if (changed) {
				showConfirmDialog();
				if (result)
					showSaveLogicDialog();
				else
					dispose();
			} else {
				dispose();
			}
		} else if (arg.equals("open")) {
			if (changed) {
				showConfirmDialog();
				if (result)
					showSaveLogicDialog();
				else
					showOpenLogicDialog();
			} else {
				showOpenLogicDialog();
			}
		} else if (arg.equals("about")) {
			showAboutDialog();
		}
	}


	public void createMenus() {

		setMenuBar(menuBar);
		menuBar.add(fileMenu);
		menuBar.add(helpMenu);
		menuBar.setHelpMenu(helpMenu);

		MenuItem menuItem1 = new MenuItem("New..");
		menuItem1.addActionListener(this);
		menuItem1.setActionCommand("new");

		MenuItem menuItem2 = new MenuItem("Open..");
		menuItem2.addActionListener(this);
		menuItem2.setActionCommand("open");

		MenuItem menuItem3 = new MenuItem("Save..");
		menuItem3.addActionListener(this);
		menuItem3.setActionCommand("save");

		MenuItem menuItem4 = new MenuItem("Exit");
		menuItem4.addActionListener(this);
		menuItem4.setActionCommand("exit");

		fileMenu.add(menuItem1);
		fileMenu.add(menuItem2);
		fileMenu.add(menuItem3);
		fileMenu.addSeparator();
		fileMenu.add(menuItem4);

		MenuItem menuItem5 = new MenuItem("About");
		menuItem5.addActionListener(this);
		menuItem5.setActionCommand("about");

		helpMenu.add(menuItem5);

	} // createMenus


	public void showOpenLogicDialog() {

		FileDialog fd = new FileDialog(this, "Open a File", FileDialog.LOAD);
		fd.setFile("*.lim;*.LIM");
		fd.show();

		// A null file name means the chooser was cancelled; nothing is loaded then, but changed is
		// still cleared at the end.
		if (fd.getFile() != null) {

			String fileName = null;

			// a flag to indicate I/O ERROR
			boolean fail = false;

			if ( (fileName = fd.getFile()) != null) {

				logicDir = fd.getDirectory();

				// logicName is the file name up to its first '.', lowercased, until the file's own
				// name line replaces it.
				if (fileName.indexOf('.') != -1)
					logicName = fileName.substring(0, fileName.indexOf('.')).toLowerCase();
				else
					logicName = fileName.toLowerCase();

				// try to read from File
				File file = null;
				FileInputStream fis = null;
				BufferedReader br = null;
				String line = null;

				// The file holds one value per line: a line that is skipped, then width, height,
				// the cell string, name, title and author.
				try {
					file = new File(logicDir+fileName);
					fis = new FileInputStream(file);

					br = new BufferedReader(new InputStreamReader(fis));

					// skip the first line
					line = br.readLine();

					// read in sizeX and sizeY
					line = br.readLine();
					// Each size is assigned as soon as it is parsed, so if the height line fails,
					// the new width is already in sizeX and resizeLogicBuilder below uses it with
					// the old height.
					sizeX = (Integer.valueOf(line)).intValue();
					line = br.readLine();
					sizeY = (Integer.valueOf(line)).intValue();

					// get data
					line = br.readLine();
					line.trim();

					// get name
					logicName = br.readLine();

					// get title
					logicTitle = br.readLine();

					// get author
					logicAuthor = br.readLine();

					br.close();
				} catch (IOException | NumberFormatException ioe) {
					fail = true;
					System.out.println("I/O ERROR: "+ioe);
				}

				// resize components according to input size
				resizeLogicBuilder();

				// Character x of the cell string becomes data[x]; for a 2 by 2 puzzle the string
				// "0110" fills row 0, column 1 and row 1, column 0.
				for (int x=0; x<sizeX*sizeY; x++) {
					if (!fail && x < line.length()) {
						// Any character other than '0' counts as a filled cell; missing ones stay empty.
						if (line.charAt(x) == '0')
							data[x] = 0;
						else
							data[x] = 1;
					}
				}

				// The clues are rebuilt only now, after every cell is set; BuilderRow's getRow
				// fills rowNums and numOfRow and repaints itself.
				col.getColumn();
				row.getRow();

				button.repaint();
				board.repaint();
			}
		}
		changed = false;
	} // showOpen


	public void showNewLogicDialog() {
		nld = new NewLogicDialog(this);

		// center the dialog
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = nld.getSize();
		nld.setLocation((screenSize.width - dialogSize.width)/2, (screenSize.height - dialogSize.height)/2);
		nld.setVisible(true);

		if (result)
			resizeLogicBuilder();
		changed = false;
	}


	public void showAboutDialog() {
		Component md = new AboutDialog(this);

		// center the dialog
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = md.getSize();
		md.setLocation((screenSize.width - dialogSize.width)/2, (screenSize.height - dialogSize.height)/2);
		md.setVisible(true);
	}

	public void showConfirmDialog() {
		Component md = new ConfirmDialog(this);

		// center the dialog
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = md.getSize();
		md.setLocation((screenSize.width - dialogSize.width)/2, (screenSize.height - dialogSize.height)/2);
		md.setVisible(true);
	}


	public void showSaveLogicDialog() {
		sld = new SaveLogicDialog(this);

		// center the dialog
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = sld.getSize();
		sld.setLocation((screenSize.width - dialogSize.width)/2, (screenSize.height - dialogSize.height)/2);
		sld.setVisible(true);

		if (result)
			this.setTitle(logicAuthor+": "+logicTitle);
	}


	public void processResult(Dialog dd, Object result) {
	}


	public void windowClosing(WindowEvent we) {
		if (changed) {
			showConfirmDialog();
			if (result)
				showSaveLogicDialog();
			else
				dispose();
		} else {
			dispose();
		}
	}


	public static void main(String[] args) {
		LogicBuilder lb = new LogicBuilder();
		// Calling dispose on the frame fires windowClosed, so disposing it from Exit or
		// windowClosing ends the program.
		lb.addWindowListener( new WindowAdapter() {
			public void windowClosed(WindowEvent we) {
				System.exit(0);
			}
		} );

		// center the frame
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = lb.getSize();
		lb.setLocation((screenSize.width - frameSize.width)/2, (screenSize.height - frameSize.height)/2);
		lb.setVisible(true);
		lb.toFront();
		lb.resizeLogicBuilder();
	}


} // LogicBuilder
