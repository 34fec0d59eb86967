import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Canvas that draws the clue numbers beside each row of the board. It keeps no puzzle state of its
 * own and reads sizes, data and clue arrays from the parent frame.
 */
public class BuilderRow extends Canvas {

	LogicBuilder parent;


	/**
	 * the off screen image for paint
	 */
	Image offScr;

	/**
	 * the off screen graphic context for paint
	 */
	Graphics offG;


	/**
	 * public constructor: set the parent frame
	 */
	public BuilderRow(LogicBuilder parent) {
		this.parent = parent;
	}

	/**
	 * get preferred size
	 */
	public Dimension getPreferredSize() {
		// The width is half a board width plus one cell, which leaves room for sizeX/2 clues. For
		// example, sizeX 10 with a 20 pixel cell gives 10*20/2+20 = 120.
		return new Dimension(parent.sizeX*parent.XCELLSIZE/2+parent.XCELLSIZE, parent.sizeY*parent.YCELLSIZE+1);
	}

	/**
	 * update row index array
	 */
	public void getRow() {

		// numOfRow must be refilled before the repaint, because paint loops over it.
		for (int x=0; x<parent.sizeY; x++)
			parent.numOfRow[x] = getNumber(x);

		repaint();

	}

	/**
	 * get each row index array
	 */
	int getNumber(int row) {

		int number = 0;
		int index = 0;

		for (int x=row*parent.sizeX; x<(row+1)*parent.sizeX; x++) {
 			if (parent.data[x] == 0 && number > 0) {
				parent.rowNums[row][index++] = number;
				number = 0;
			} else if (parent.data[x] == 1 && number >= 0) {
				number++;
 			}
		}
		// A run that reaches the end of the row has no 0 after it, so it is closed here.
		if (number > 0)
			parent.rowNums[row][index++] = number;

		if (index == 0)
			parent.rowNums[row][index++] = 0;

		return index;
	}


	/**
	 * paint the row numbers
	 */
    public void paint(Graphics g) {

    	// A fresh off-screen image is drawn each time and then copied in one call, so the row area
    	// never shows a half-drawn state.
    	offScr = createImage(parent.sizeX*parent.XCELLSIZE/2+parent.XCELLSIZE+1, parent.sizeY*parent.YCELLSIZE+1);
    	offG = offScr.getGraphics();

		// fill with yellow color
		if (parent.mouseY != -1) {
			offG.setColor(Color.yellow);
			offG.fillRect(0, parent.mouseY*parent.XCELLSIZE, parent.sizeX*parent.XCELLSIZE/2+parent.XCELLSIZE, parent.XCELLSIZE-1);
		}

		// put version in bottom left corner
		offG.setColor(Color.gray);
		offG.drawString(parent.version, 0, parent.XCELLSIZE*parent.sizeY-3);

		// draw blue dot
		offG.setColor(Color.blue);
		offG.fillOval(0, parent.XCELLSIZE*parent.sizeY-parent.XCELLSIZE*2, parent.XCELLSIZE, parent.YCELLSIZE);
		offG.setColor(Color.black);

		// draw horizontal grid lines
		for (int x=0; x<parent.sizeY; x++) {
			// Clues are right-aligned: clue y of n starts n-y cells left of the board edge.
			// One-digit numbers get 7 pixels of inset instead of 1, so they sit centred in their
			// cell.
			offG.drawLine(0, x*parent.XCELLSIZE, parent.sizeX*parent.XCELLSIZE/2+parent.XCELLSIZE, x*parent.XCELLSIZE);

			// draw the row number
			for (int y=0; y<parent.numOfRow[x]; y++)
				if (String.valueOf(parent.rowNums[x][y]).length() < 2 )
					offG.drawString(String.valueOf(parent.rowNums[x][y]), parent.sizeX*parent.XCELLSIZE/2-parent.numOfRow[x]*parent.XCELLSIZE+y*parent.XCELLSIZE+parent.XCELLSIZE+7, x*parent.XCELLSIZE+parent.YCELLSIZE-2);
				else
					offG.drawString(String.valueOf(parent.rowNums[x][y]), parent.sizeX*parent.XCELLSIZE/2-parent.numOfRow[x]*parent.XCELLSIZE+y*parent.XCELLSIZE+parent.XCELLSIZE+1, x*parent.XCELLSIZE+parent.YCELLSIZE-2);

		}

		// A double line is drawn every 5 rows to mark the blocks.
		for (int y=0; y<=parent.XCELLSIZE*parent.sizeY; y+=parent.XCELLSIZE*5) {
			offG.drawLine(0, y-1, parent.sizeX*parent.XCELLSIZE/2+parent.XCELLSIZE, y-1);
			offG.drawLine(0, y+1, parent.sizeX*parent.XCELLSIZE/2+parent.XCELLSIZE, y+1);
		}
		offG.drawLine(0, parent.sizeY*parent.XCELLSIZE, parent.sizeX*parent.XCELLSIZE/2+parent.XCELLSIZE, parent.sizeY*parent.XCELLSIZE);

		// draw vertical grid line
		offG.drawLine(parent.sizeX*parent.XCELLSIZE/2+parent.XCELLSIZE, 0, parent.sizeX*parent.XCELLSIZE/2+parent.XCELLSIZE, parent.sizeY*parent.XCELLSIZE);

		g.drawImage(offScr, 0, 0, this);

	} // paint


	/**
	 * Calls paint directly and skips the default background clear, which would flicker.
	 */
	public void update(Graphics g) {
		paint(g);
	}


} // BuilderRow
