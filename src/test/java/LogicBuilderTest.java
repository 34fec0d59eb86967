/*
 * Each test drives a fresh LogicBuilder frame, built and shown on the event thread in setUp,
 * through synthetic menu commands, mouse events and the program's own dialogs. It then checks the
 * board's cell array, the clue arrays and the title. A command that may open a modal dialog runs
 * on a helper thread that blocks in invokeAndWait, which leaves the test thread free. The test
 * thread finds the dialog with await, answers it with press, close or pick, and then finish joins
 * the helper. Mouse helpers turn cell coordinates into pixel centres from XCELLSIZE. tearDown
 * disposes every window, so no dialog carries over into the next test.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * One test a job of LogicBuilder, through a real frame, real mouse events and the real dialogs,
 * then the rules the jobs rest on. Modal dialogs are answered from the test thread.
 */
public class LogicBuilderTest {

	/**
	 * These are the older InputEvent masks, passed as MouseEvent modifiers; the drag tests join
	 * them with bitwise OR, as in RIGHT | CTRL.
	 */
	static final int LEFT = InputEvent.BUTTON1_MASK;
	static final int RIGHT = InputEvent.BUTTON3_MASK;
	static final int CTRL = InputEvent.CTRL_MASK;

	/**
	 * Each test gets its own empty folder, and the rule deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * setUp assigns lb on the event thread; because invokeAndWait returns only after that, the
	 * test thread sees the value.
	 */
	LogicBuilder lb;
	String dir;

	@Before
	public void setUp() throws Exception {
		// The frame is built and shown on the event thread before any event is sent to it.
		EventQueue.invokeAndWait(() -> {
			lb = new LogicBuilder();
			lb.setVisible(true);
		});
		// The trailing separator lets pick pass dir straight to FileDialog.setDirectory.
		dir = tmp.getRoot().getPath() + File.separator;
	}

	@After
	public void tearDown() {
		// This also disposes dialogs a failed test left open and frames made by LogicBuilder.main,
		// so await in a later test cannot find them.
		for (Window w : Window.getWindows())
			w.dispose();
	}

	// --- helpers

	/** Runs a menu command on the event thread, as the menu does; the returned thread waits for it. */
	Thread menu(String command) {
		// The command string travels in the ActionEvent as a menu item would send it.
		return onEventThread(() -> lb.actionPerformed(new ActionEvent(lb, ActionEvent.ACTION_PERFORMED, command)));
	}

	/**
	 * The new thread blocks in invokeAndWait until r returns, including any modal dialog r shows,
	 * while the caller goes on. An exception from r ends only this helper thread; the test sees it
	 * only through finish or later asserts.
	 */
	Thread onEventThread(Runnable r) {
		Thread t = new Thread(() -> {
			try {
				EventQueue.invokeAndWait(r);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		t.start();
		return t;
	}

	/**
	 * After ten seconds, a thread that is still alive means the command never returned.
	 */
	void finish(Thread t) throws Exception {
		t.join(10000);
		assertFalse("still waiting on a dialog", t.isAlive());
	}

	<T extends Dialog> T await(Class<T> type) throws Exception {
		// This polls every 50 ms, 200 times, for about ten seconds, and returns the first showing
		// window of the type. Checking isShowing skips an earlier dialog of the same class that
		// was already hidden or disposed.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getName() + " shown");
	}

	/**
	 * This uses the same ten-second budget; the final assert tests done once more, so a condition
	 * that turns true during the last sleep still passes.
	 */
	void until(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Waits until w is closed and the code that opened it has gone on. */
	void closed(Window w) throws Exception {
		// Once w is hidden, the handler that showed it as a modal dialog carries on.
		until(() -> !w.isShowing());
		// The empty task runs only when the event thread goes back to dispatching, so after it the
		// opening handler has returned.
		EventQueue.invokeAndWait(() -> {});
	}

	/**
	 * This searches depth first through nested containers for the first Button or Label whose text
	 * equals label exactly, and returns null when none matches.
	 */
	Component find(Container c, String label) {
		for (Component k : c.getComponents()) {
			if (k instanceof Button && ((Button) k).getLabel().equals(label)
					|| k instanceof Label && ((Label) k).getText().equals(label))
				return k;
			// A component that is not a container yields null, and the loop moves on to the next
			// sibling.
			Component inner = k instanceof Container ? find((Container) k, label) : null;
			if (inner != null)
				return inner;
		}
		return null;
	}

	void press(Dialog d, String label) {
		Button b = (Button) find(d, label);
		assertNotNull(label, b);
		// invokeLater is used because the button's handler may open another modal dialog, which
		// would block a waiting caller. Dispatching to the button reaches its action listeners
		// without focus or a real click.
		EventQueue.invokeLater(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label)));
	}

	/** Closes w as its window's close control does. */
	void close(Window w) {
		// Only the event is posted; whether the window hides, disposes or asks first is up to its
		// own listeners.
		EventQueue.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
	}

	/** Answers a file dialog as a user who picks name in folder dir. */
	void pick(String name) throws Exception {
		FileDialog fd = await(FileDialog.class);
		// Setting directory and file and then hiding the dialog on the event thread ends its
		// blocking setVisible in the code that showed it, with both values already in place.
		EventQueue.invokeAndWait(() -> {
			fd.setDirectory(dir);
			fd.setFile(name);
			fd.setVisible(false);
		});
	}

	void mouse(Component c, int id, int col, int row, int modifiers) throws Exception {
		// With XCELLSIZE 20, cell (1,2) maps to pixel (30,50), the cell's centre. A negative cell
		// such as -2 maps to -30, outside the board. The same size is used for both axes.
		int cell = lb.XCELLSIZE;
		// This dispatches synchronously, so lb's state is up to date when mouse returns.
		EventQueue.invokeAndWait(() -> c.dispatchEvent(
				new MouseEvent(c, id, 0, modifiers, col * cell + cell / 2, row * cell + cell / 2, 1, false)));
	}

	/**
	 * The gesture is a press, a single drag event and a release on the end cell, all with the same
	 * modifiers.
	 */
	void drag(int x0, int y0, int x1, int y1, int modifiers) throws Exception {
		mouse(lb.board, MouseEvent.MOUSE_PRESSED, x0, y0, modifiers);
		mouse(lb.board, MouseEvent.MOUSE_DRAGGED, x1, y1, modifiers);
		mouse(lb.board, MouseEvent.MOUSE_RELEASED, x1, y1, modifiers);
	}

	void click(int x, int y) throws Exception {
		mouse(lb.board, MouseEvent.MOUSE_PRESSED, x, y, LEFT);
		mouse(lb.board, MouseEvent.MOUSE_RELEASED, x, y, LEFT);
	}

	/**
	 * The data is row-major with width sizeX; on a 10×10 board, cell (7,7) is index 77.
	 */
	int cell(int x, int y) {
		return lb.data[y * lb.sizeX + x];
	}

	/**
	 * Every cell goes into the string in row-major order, so a filled top row on 10×10 reads as
	 * ten 1s followed by 90 0s.
	 */
	String cells() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < lb.sizeX * lb.sizeY; i++)
			s.append(lb.data[i]);
		return s.toString();
	}

	// --- one test a job

	@Test
	public void startOpensTheMainFrame() throws Exception {
		// main builds a second LogicBuilder; the loop picks the showing one that is not lb. If
		// none is found, f stays null and the next step throws.
		LogicBuilder.main(new String[0]);
		LogicBuilder f = null;
		for (Frame w : Frame.getFrames())
			if (w instanceof LogicBuilder && w != lb && w.isShowing())
				f = (LogicBuilder) w;
		// keep the test process running: drop main's exit listener before tearDown disposes f
		f.removeWindowListener(f.getWindowListeners()[1]);
		assertEquals("nobody: nothing", f.getTitle());
		assertEquals("1.71", f.version);
		assertEquals(10, f.sizeX);
		assertEquals(10, f.sizeY);
		assertEquals(4, f.button.getX());
		assertEquals(4, f.button.getY());
		assertTrue(f.col.getX() > f.button.getX() && f.col.getY() == 4);
		assertTrue(f.row.getY() > f.button.getY() && f.row.getX() == 4);
		// The expected width is ten cells of 20 pixels plus one.
		assertEquals(10 * 20 + 1, f.board.getWidth());
	}

	@Test
	public void drawFillsARunAndRecomputesTheClues() throws Exception {
		// The drag has no release yet, so the run is still only a preview when the board is
		// painted.
		mouse(lb.board, MouseEvent.MOUSE_PRESSED, 1, 2, LEFT);
		mouse(lb.board, MouseEvent.MOUSE_DRAGGED, 1, 5, LEFT);
		// the run is previewed in yellow while dragging
		BufferedImage img = new BufferedImage(lb.board.getWidth(), lb.board.getHeight(), BufferedImage.TYPE_INT_RGB);
		// Painting into an offscreen image lets the preview colour be read pixel by pixel,
		// whatever the screen shows.
		EventQueue.invokeAndWait(() -> lb.board.paint(img.getGraphics()));
		// Pixel (25,65) lies 5 pixels inside cell (1,3), between the pressed and dragged ends.
		assertEquals(Color.yellow.getRGB(), img.getRGB(1 * 20 + 5, 3 * 20 + 5));
		mouse(lb.board, MouseEvent.MOUSE_RELEASED, 1, 5, LEFT);

		// Only rows 2 to 5 of column 1 are set, which gives column 1 one run of 4 and row 3 a run
		// of 1.
		for (int y = 0; y < 10; y++)
			assertEquals(y >= 2 && y <= 5 ? 1 : 0, cell(1, y));
		assertEquals(1, lb.numOfColumn[1]);
		assertEquals(4, lb.columnNums[1][0]);
		assertEquals(1, lb.rowNums[3][0]);
		// The trailing " *" marks unsaved changes.
		assertEquals("nobody: nothing *", lb.getTitle());

		// Clicking a cell toggles it. The title keeps its mark after the second click, even though
		// the board is empty again.
		click(7, 7);
		assertEquals(1, cell(7, 7));
		click(7, 7);
		assertEquals(0, cell(7, 7));
		assertEquals("nobody: nothing *", lb.getTitle());
	}

	@Test
	public void hoverHighlightsAndLeavingCancelsTheDrag() throws Exception {
		// A move with no button pressed records the hovered cell in mouseX and mouseY.
		mouse(lb.board, MouseEvent.MOUSE_MOVED, 3, 4, 0);
		assertEquals(3, lb.mouseX);
		assertEquals(4, lb.mouseY);

		mouse(lb.board, MouseEvent.MOUSE_PRESSED, 0, 0, LEFT);
		mouse(lb.board, MouseEvent.MOUSE_DRAGGED, 0, 3, LEFT);
		mouse(lb.board, MouseEvent.MOUSE_EXITED, 0, 3, 0);
		assertEquals(-1, lb.mouseX);
		assertEquals(-1, lb.mouseY);
		// the release after leaving is a click on its own cell, no run
		mouse(lb.board, MouseEvent.MOUSE_RELEASED, 0, 3, LEFT);
		// Index 30 is row 3 × 10 + column 0, the only cell set.
		assertEquals("0".repeat(30) + "1" + "0".repeat(69), cells());
	}

	@Test
	public void previewButtonSinksAndRecomputesTheClues() throws Exception {
		// Cells are written directly, bypassing the mouse, so the clues are stale until the button
		// recomputes them.
		lb.data[0] = 1;
		lb.data[1] = 1;
		mouse(lb.button, MouseEvent.MOUSE_PRESSED, 0, 0, LEFT);
		// status is false while the button is held down and true after release.
		assertFalse(lb.button.status);
		mouse(lb.button, MouseEvent.MOUSE_RELEASED, 0, 0, LEFT);
		assertTrue(lb.button.status);
		assertEquals(2, lb.rowNums[0][0]);
		assertEquals(1, lb.columnNums[1][0]);
	}

	@Test
	public void newBuildsAnEmptyBoardOfTheChosenSize() throws Exception {
		click(0, 0);
		// Clearing changed skips the unsaved-changes question, so new goes straight to its dialog.
		lb.changed = false;
		Thread t = menu("new");
		NewLogicDialog nld = await(NewLogicDialog.class);
		assertEquals("New Logic Puzzle", nld.getTitle());
		EventQueue.invokeAndWait(() -> {
			// Choice.select fires no item event, so the event is sent by hand to let the dialog
			// react to the new size.
			nld.sizeChoice.select(2);
			nld.sizeChoice.dispatchEvent(new ItemEvent(nld.sizeChoice, ItemEvent.ITEM_STATE_CHANGED, "20 x 20", ItemEvent.SELECTED));
			nld.titleTextField.setText("cat");
			nld.authorTextField.setText("ann");
		});
		press(nld, "Okay");
		finish(t);
		assertEquals(20, lb.sizeX);
		assertEquals(20, lb.sizeY);
		// On a 20×20 board the cell size drops to 16, giving a board width of 321.
		assertEquals(16, lb.XCELLSIZE);
		assertEquals(20 * 16 + 1, lb.board.getWidth());
		assertEquals("ann: cat", lb.getTitle());
		assertEquals(0, lb.data[0]);

		lb.data[0] = 1;
		t = menu("new");
		close(await(NewLogicDialog.class));
		finish(t);
		// data[0] still being 1 shows that the close control left the board alone; the Cancel
		// below does the same.
		assertEquals(1, lb.data[0]);
		t = menu("new");
		press(await(NewLogicDialog.class), "Cancel");
		finish(t);
		assertEquals(20, lb.sizeX);
		assertEquals(1, lb.data[0]);
	}

	@Test
	public void customSizeIsAddedToTheListAndBuilt() throws Exception {
		Thread t = menu("new");
		NewLogicDialog nld = await(NewLogicDialog.class);
		press(nld, "Choose..");
		ChooseSizeDialog csd = await(ChooseSizeDialog.class);
		assertEquals("Choose Logic Size", csd.getTitle());
		csd.widthTextField.setText("12");
		csd.heightTextField.setText("8");
		press(csd, "Okay");
		// Waiting here lets NewLogicDialog's Choose.. handler finish before sizeChoice is read.
		closed(csd);
		assertEquals("12 x 8", nld.sizeChoice.getSelectedItem());

		// the close control and an empty field count as Cancel: nothing is added
		press(nld, "Choose..");
		ChooseSizeDialog closing = await(ChooseSizeDialog.class);
		close(closing);
		closed(closing);
		// 10 is the item count once 12 x 8 has been added; it must not grow.
		assertEquals(10, nld.sizeChoice.getItemCount());
		press(nld, "Choose..");
		ChooseSizeDialog empty = await(ChooseSizeDialog.class);
		// Height stays empty, which counts as Cancel.
		empty.widthTextField.setText("30");
		press(empty, "Okay");
		closed(empty);
		assertEquals(10, nld.sizeChoice.getItemCount());

		press(nld, "Okay");
		finish(t);
		assertEquals(12, lb.sizeX);
		assertEquals(8, lb.sizeY);
		// 12 × 8 gives 96 cells.
		assertEquals(96, lb.data.length);
	}

	@Test
	public void openReadsALimFile() throws Exception {
		// A width of 20 and a height of 5 give 100 cells. The first row holds runs of 4 and 9
		// separated by seven blanks.
		String cells = "11110000000111111111" + "0".repeat(80);
		// The lines are in the same order as save writes them: header, width, height, cells, file
		// name, title, author.
		Files.write(new File(dir, "cat.lim").toPath(),
				List.of("LogicBuilder 1.71", "20", "5", cells, "cat", "Kitty", "Ann"));
		Thread t = menu("open");
		pick("cat.lim");
		finish(t);
		assertEquals(20, lb.sizeX);
		assertEquals(5, lb.sizeY);
		assertEquals(cells, cells());
		assertEquals(2, lb.numOfRow[0]);
		assertEquals(4, lb.rowNums[0][0]);
		assertEquals(9, lb.rowNums[0][1]);
		assertEquals("Ann: Kitty", lb.getTitle());
		assertFalse(lb.changed);
	}

	@Test
	public void saveWritesLimAndHtmlIntoTheWorkingFolder() throws Exception {
		// Without logicDir set, both files land in the process's working folder, so finally
		// removes them whether or not the test passes.
		File lim = new File("cat.lim");
		File html = new File("cat.html");
		try {
			// The drag fills the whole top row.
			drag(0, 0, 9, 0, LEFT);
			Thread t = menu("save");
			SaveLogicDialog sld = await(SaveLogicDialog.class);
			sld.fileTextField.setText("cat");
			sld.titleTextField.setText("Kitty");
			sld.authorTextField.setText("Ann");
			press(sld, "Okay");
			finish(t);

			String cells = "1111111111" + "0".repeat(90);
			assertEquals(List.of("LogicBuilder 1.71", "10", "10", cells, "cat", "Kitty", "Ann"),
					Files.readAllLines(lim.toPath()));
			String page = new String(Files.readAllBytes(html.toPath()));
			assertTrue(page.contains("<APPLET CODE=\"LogicPuzzler.class\" WIDTH=321 HEIGHT=321>"));
			// The DATA value is checked against LogicCoder itself rather than a fixed string.
			assertTrue(page.contains("<PARAM NAME=\"DATA\" VALUE=\"" + LogicCoder.getCode(10, 10, cells) + "\">"));
			assertFalse(lb.changed);
			assertEquals("Ann: Kitty", lb.getTitle());

			// and opens back from there
			EventQueue.invokeAndWait(() -> lb.resizeLogicBuilder());
			// dir now points at the working folder, so pick can find the saved file.
			dir = lim.getAbsoluteFile().getParent() + File.separator;
			t = menu("open");
			pick("cat.lim");
			finish(t);
			assertEquals(cells, cells());
		} finally {
			lim.delete();
			html.delete();
		}
	}

	@Test
	public void closingWithUnsavedChangesAsksToSave() throws Exception {
		click(0, 0);
		// The helper thread waits through the whole sequence, from the question to the save
		// dialog.
		Thread t = onEventThread(() -> lb.dispatchEvent(new WindowEvent(lb, WindowEvent.WINDOW_CLOSING)));
		press(await(ConfirmDialog.class), "Yes");
		press(await(SaveLogicDialog.class), "Cancel");
		finish(t);
		// Yes followed by Cancel on the save dialog leaves the frame open.
		assertTrue(lb.isDisplayable());

		// the close control on the question counts as Yes, on the save dialog as Cancel
		t = menu("exit");
		close(await(ConfirmDialog.class));
		close(await(SaveLogicDialog.class));
		finish(t);
		assertTrue(lb.isDisplayable());
		assertEquals("nobody: nothing *", lb.getTitle());

		t = menu("exit");
		press(await(ConfirmDialog.class), "No");
		finish(t);
		// No discards the changes and disposes the frame.
		assertFalse(lb.isDisplayable());
	}

	@Test
	public void closingTheWindowEndsTheProcess() throws Exception {
		// The classpath joins the code sources of the program and of this class, so the child JVM
		// can run LogicBuilderTest.main.
		String cp = new File(LogicBuilder.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				+ File.pathSeparator
				+ new File(LogicBuilderTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp, "LogicBuilderTest")
				.inheritIO().start();
		// The child must end on its own within 60 seconds with exit code 0.
		assertTrue("the process did not end", p.waitFor(60, java.util.concurrent.TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
	}

	/** Started by closingTheWindowEndsTheProcess: the program, then a click on the close control. */
	public static void main(String[] args) throws Exception {
		LogicBuilder.main(args);
		// The event is posted through the system queue, the way a real click on the close control
		// arrives.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
				new WindowEvent(Frame.getFrames()[0], WindowEvent.WINDOW_CLOSING));
		Thread.sleep(30000);
		// This line is reached only if the close did not end the process within 30 seconds, and
		// the parent then sees exit code 1.
		System.exit(1);
	}

	@Test
	public void aboutShowsVersionAuthorAndDate() throws Exception {
		Thread t = menu("about");
		AboutDialog ad = await(AboutDialog.class);
		// Each text is looked up among the dialog's labels.
		assertNotNull(find(ad, "LogicBuilder 1.71"));
		assertNotNull(find(ad, "Sam Porter"));
		assertNotNull(find(ad, "author@mail.example"));
		assertNotNull(find(ad, "10/15/2001"));
		press(ad, "Okay");
		finish(t);
	}

	@Test
	public void logicCoderDecodesWhatItEncodes() {
		// runs of 23, 20 and 11 cross the ten-cell marker
		String square = "1".repeat(23) + "0".repeat(20) + "1".repeat(11) + "01".repeat(60) + "1".repeat(51);
		// 23 + 20 + 11 + 120 + 51 = 225 cells, so getCode(String) must infer a 15×15 square.
		String code = LogicCoder.getCode(square);
		assertEquals(square, LogicCoder.getData(code));
		assertEquals(15, LogicCoder.getX(code));
		assertEquals(15, LogicCoder.getY(code));

		// 100 + 100 + 125 = 325 cells, which matches 25 × 13.
		String wide = "0".repeat(100) + "10".repeat(50) + "1".repeat(125);
		code = LogicCoder.getCode(25, 13, wide);
		assertEquals(wide, LogicCoder.getData(code));
		assertEquals(25, LogicCoder.getX(code));
		assertEquals(13, LogicCoder.getY(code));

		// a small custom size codes longer than its cells
		code = LogicCoder.getCode(1, 6, "010101");
		assertEquals("010101", LogicCoder.getData(code));
		assertEquals(6, LogicCoder.getY(code));

		// This fixes the exact code text for a 100-cell board whose first two cells are filled.
		assertEquals("380000000002-01:01;", LogicCoder.getCode("11" + "0".repeat(98)));
	}

	// --- rules the jobs rest on

	@Test
	public void dragDirectionButtonsAndCtrl() throws Exception {
		drag(4, 6, 4, 1, LEFT);                 // upward fills
		// Column 4 now has cells in rows 1 to 6, a single run of 6.
		assertEquals(6, lb.columnNums[4][0]);
		drag(4, 5, 4, 3, RIGHT);                // right button clears
		// Clearing rows 3 to 5 leaves a run of rows 1 and 2 and a run of row 6 alone.
		assertEquals(2, lb.numOfColumn[4]);
		assertEquals(2, lb.columnNums[4][0]);
		assertEquals(1, lb.columnNums[4][1]);
		drag(9, 8, 6, 8, RIGHT | CTRL);         // leftward, Ctrl swaps: fills
		// Row 8 gets columns 6 to 9, a run of 4.
		assertEquals(4, lb.rowNums[8][0]);
		drag(8, 8, 7, 8, LEFT | CTRL);          // Ctrl swaps: clears
		// Clearing columns 7 and 8 leaves single cells at 6 and 9.
		assertEquals(2, lb.numOfRow[8]);
		String before = cells();
		// Neither a diagonal drag nor a release beyond an edge may change any cell.
		drag(0, 0, 2, 2, LEFT);                 // diagonal changes no cell
		drag(3, 2, -2, 2, LEFT);                // released past the left edge
		drag(3, 2, 3, -2, LEFT);                // and past the top edge
		assertEquals(before, cells());
	}

	@Test
	public void cluesListRunsInOrderAndZeroForAnEmptyLine() {
		// Row 0 holds runs of 2, 3 and 2.
		String row0 = "1101110011";
		for (int x = 0; x < 10; x++)
			lb.data[x] = row0.charAt(x) - '0';
		// Index 90 is cell (0,9), which gives column 0 two runs of 1.
		lb.data[9 * 10] = 1;
		// Both calls recompute the clues straight from data, with no mouse event.
		lb.col.getColumn();
		lb.row.getRow();
		assertEquals(3, lb.numOfRow[0]);
		assertArrayEquals(new int[] { 2, 3, 2 }, java.util.Arrays.copyOf(lb.rowNums[0], 3));
		assertEquals(1, lb.numOfRow[1]);
		// An empty line has one clue, and that clue is 0.
		assertEquals(0, lb.rowNums[1][0]);
		assertEquals(2, lb.numOfColumn[0]);
		assertEquals(1, lb.columnNums[0][1]);
		assertEquals(0, lb.columnNums[2][0]);
	}

	@Test
	public void unsavedChangesAskBeforeNewAndOpen() throws Exception {
		// The click marks the board as changed, so new asks first.
		click(0, 0);
		Thread t = menu("new");
		press(await(ConfirmDialog.class), "Yes");
		// Cancelling the save ends the command; no NewLogicDialog follows.
		press(await(SaveLogicDialog.class), "Cancel");
		finish(t);

		t = menu("new");
		// No skips saving and goes on to NewLogicDialog.
		press(await(ConfirmDialog.class), "No");
		press(await(NewLogicDialog.class), "Cancel");
		finish(t);

		click(0, 0);
		t = menu("open");
		press(await(ConfirmDialog.class), "No");
		// Naming a file that does not exist still lets the command end.
		pick("gone.lim");
		finish(t);
	}

	@Test
	public void openOfAnUnreadableFileLeavesAnEmptyBoard() throws Exception {
		// One set cell shows whether the failed open reset the board.
		click(3, 3);
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush is on, so the error line reaches the buffer without an explicit flush.
		System.setOut(new PrintStream(buf, true));
		try {
			// Clearing changed skips the question before the file dialog.
			lb.changed = false;
			Thread t = menu("open");
			pick("gone.lim");
			finish(t);
		} finally {
			System.setOut(out);
		}
		assertTrue(buf.toString().startsWith("I/O ERROR: "));
		// After a failed read every cell is empty.
		assertEquals("0".repeat(100), cells());
	}

	@Test
	public void replaceAsksAndNoKeepsTheDialogOpen() throws Exception {
		// Pointing logicDir at the temporary folder makes saves land next to the prepared file.
		lb.logicDir = dir;
		File lim = new File(dir, "cat.lim");
		Files.write(lim.toPath(), List.of("old"));
		Thread t = menu("save");
		SaveLogicDialog sld = await(SaveLogicDialog.class);
		sld.fileTextField.setText("cat");
		press(sld, "Okay");
		ReplaceDialog rd = await(ReplaceDialog.class);
		assertNotNull(find(rd, "Replace Logic Puzzle?"));
		press(rd, "No");
		closed(rd);
		assertTrue(sld.isShowing());
		press(sld, "Okay");
		rd = await(ReplaceDialog.class);
		close(rd);                              // the close control counts as No
		closed(rd);
		assertTrue(sld.isShowing());
		// The file still holds "old" after both refusals.
		assertEquals(List.of("old"), Files.readAllLines(lim.toPath()));
		press(sld, "Okay");
		press(await(ReplaceDialog.class), "Yes");
		finish(t);
		// After Yes, the file starts with the header save writes.
		assertEquals("LogicBuilder 1.71", Files.readAllLines(lim.toPath()).get(0));

		// Cancel writes nothing
		t = menu("save");
		sld = await(SaveLogicDialog.class);
		sld.fileTextField.setText("dog");
		press(sld, "Cancel");
		finish(t);
		// Cancel creates no file.
		assertFalse(new File(dir, "dog.lim").exists());
	}

	@Test
	public void aSaveThatCannotWriteKeepsTheDialogOpen() throws Exception {
		List<Throwable> thrown = new java.util.ArrayList<>();
		// Exceptions that escape any thread, the event thread included, are collected here.
		Thread.setDefaultUncaughtExceptionHandler((th, e) -> thrown.add(e));
		lb.logicDir = dir;
		// A folder named dog.html leaves no room for a file of that name.
		new File(dir, "dog.html").mkdir();
		Thread t = menu("save");
		SaveLogicDialog sld = await(SaveLogicDialog.class);
		// nodir does not exist inside dir.
		for (String name : new String[] { "nodir/cat", "dog" }) { // no .lim, then no .html
			sld.fileTextField.setText(name);
			press(sld, "Okay");
			// The empty task lets the Okay handler finish before the dialog is checked.
			EventQueue.invokeAndWait(() -> {});
			assertTrue(sld.isShowing());
		}
		press(sld, "Cancel");
		finish(t);
		// The handler is reset before the assert, so a failure does not leave it in place.
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertEquals(List.of(), thrown);
	}

	@Test
	public void chooseInSavePicksFolderAndName() throws Exception {
		Thread t = menu("save");
		SaveLogicDialog sld = await(SaveLogicDialog.class);
		press(sld, "Choose..");
		pick("Bird.lim");
		// The picked name Bird.lim comes back as bird, lower case and without the extension.
		until(() -> sld.fileTextField.getText().equals("bird"));
		press(sld, "Okay");
		finish(t);
		// Both files appear in the picked folder even though logicDir was never set.
		assertTrue(new File(dir, "bird.lim").exists());
		assertTrue(new File(dir, "bird.html").exists());
	}
}
