/*
 * Keeps and draws the column clues. getColumn fills parent.numOfColumn and parent.columnNums from
 * parent.data through getNumber, then repaints, and paint stacks each column's run lengths above
 * the grid. The board and the preview button call getColumn after edits, and parent.mouseX picks a
 * column to highlight, with -1 meaning none.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

public class BuilderColumn extends Canvas {
	LogicBuilder parent;

	Image offScr;
	Graphics offG;

	public BuilderColumn(LogicBuilder parent) {
		this.parent = parent;
	}

	public void getColumn() {
		// Each column's run count is stored here before paint reads it, so paint draws exactly as
		// many numbers as getNumber produced.
		for (int i = 0; i < parent.sizeX; i++)
			parent.numOfColumn[i] = getNumber(i);

		repaint();
	}

	/**
	 * Steps down the column by sizeX. A run ends at a 0 or at the bottom; other values neither
	 * extend nor end it. For example, 1,1,0,1 stores [2,1] and returns 2. An empty column stores a
	 * single 0 and returns 1. columnNums[column] must hold up to (sizeY + 1) / 2 entries.
	 */
	int getNumber(int column) {
		int num = 0, count = 0;
		
		for (int i = column; i < parent.sizeX * parent.sizeY; i += parent.sizeX)
			if (parent.data[i] == 0 && count > 0) {
				parent.columnNums[column][num++] = count;
				count = 0;
			} else if (parent.data[i] == 1 && count >= 0)
				count++;

		if (count > 0)
			parent.columnNums[column][num++] = count;

		if (num == 0)
			parent.columnNums[column][num++] = 0;

		return num;
	}

	public void paint(Graphics g) {
		offScr = createImage(parent.sizeX * parent.XCELLSIZE + 1, parent.sizeY * parent.YCELLSIZE / 2 + parent.YCELLSIZE + 1);
		offG = offScr.getGraphics();

		// A value of -1 means no column is hovered, so no highlight is drawn.
		if (parent.mouseX != -1) {
			offG.setColor(Color.yellow);
			offG.fillRect(parent.XCELLSIZE * parent.mouseX, 0, parent.XCELLSIZE - 1, parent.YCELLSIZE * parent.sizeY / 2 + parent.YCELLSIZE);
		}

		offG.setColor(Color.black);
		for (int i = 0; i < parent.sizeX; i++) {
			offG.drawLine(i * parent.XCELLSIZE, 0, i * parent.XCELLSIZE, parent.YCELLSIZE * parent.sizeY + parent.YCELLSIZE);
			for (int j = 0; j < parent.numOfColumn[i]; j++) {
				// One-digit clues start mid-cell and longer ones start one pixel from the left
				// edge so they fit. The stack ends at the bottom: with sizeY 10, both cell sizes
				// 20 and two clues, the baselines fall at 100 - 40 + 0 + 40 - 1 = 99 and 119, just
				// above the bottom border at 120.
				if (String.valueOf(parent.columnNums[i][j]).length() < 2)
					offG.drawString(String.valueOf(parent.columnNums[i][j])
							, i * parent.XCELLSIZE + parent.XCELLSIZE / 2
							, parent.sizeY * parent.YCELLSIZE / 2 - parent.numOfColumn[i] * parent.XCELLSIZE + j * parent.XCELLSIZE + parent.YCELLSIZE * 2 - 1);
				else
					offG.drawString(String.valueOf(parent.columnNums[i][j])
							, i * parent.XCELLSIZE + 1
							, parent.sizeY * parent.YCELLSIZE / 2 - parent.numOfColumn[i] * parent.XCELLSIZE + j * parent.XCELLSIZE + parent.YCELLSIZE * 2 - 1);
			}
		}

		// Doubled lines either side of every fifth border match the guides drawn on the board.
		for (int i = 0; i <= parent.XCELLSIZE * parent.sizeX; i += parent.XCELLSIZE * 5) {
			offG.drawLine(i - 1, 0, i - 1, parent.YCELLSIZE * parent.sizeY / 2 + parent.YCELLSIZE);
			offG.drawLine(i + 1, 0, i + 1, parent.YCELLSIZE * parent.sizeY / 2 + parent.YCELLSIZE);

		}
		
		// Closes the frame on the right and bottom, since the loop above draws only the left edge
		// of each column.
		offG.drawLine(parent.XCELLSIZE * parent.sizeX, 0, parent.XCELLSIZE * parent.sizeX, parent.YCELLSIZE * parent.sizeY / 2 + parent.YCELLSIZE);
		offG.drawLine(0, parent.YCELLSIZE * parent.sizeY / 2 + parent.YCELLSIZE, parent.XCELLSIZE * parent.sizeX, parent.YCELLSIZE * parent.sizeY / 2 + parent.YCELLSIZE);

		g.drawImage(offScr, 0, 0, this);
	}

	public void update(Graphics g) {
		paint(g);
	}
}
