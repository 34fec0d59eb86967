/*
 * Draws the editable grid of parent.data and turns mouse gestures into edits, using XCELLSIZE
 * pixels per cell on both axes. A press records the start cell. Drags record the end cell and show
 * a yellow preview with its length. The release writes the cells through setdata, then asks the
 * column and row clue views and the preview button to refresh. Pointer moves report the hovered
 * cell to the parent through showLocation. All state lives in the parent's data array, indexed row
 * * sizeX + column, with 1 meaning filled.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class BuilderBoard extends Canvas implements MouseListener, MouseMotionListener {
	
	LogicBuilder parent;
	/**
	 * Set only by mouseDragged, and cleared on release or when the pointer leaves the board.
	 */
	boolean drag = false;
	/**
	 * Cell coordinates, not pixels: the start comes from the press, the end from the latest drag
	 * event.
	 */
	int startX, startY, endX, endY;
	Image offScr;
	Graphics offG;

	public BuilderBoard(LogicBuilder parent) {
		this.parent = parent;
		
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public void paint(Graphics g) {
		// The image is one pixel larger than the grid so the right and bottom borders drawn by
		// drawRect fit inside it.
		offScr = createImage(parent.sizeX * parent.XCELLSIZE + 1, parent.sizeY * parent.XCELLSIZE + 1);
		offG = offScr.getGraphics();
		
		for (int i = 0; i < parent.sizeY; i++)
			for (int j = 0; j < parent.sizeX; j++) 
				if (parent.data[i * parent.sizeX + j] == 1) {
					offG.setColor(Color.blue);
					offG.fillRect(j * parent.XCELLSIZE, i * parent.XCELLSIZE, parent.XCELLSIZE, parent.XCELLSIZE); 
				}
		
		// The preview is drawn only for a purely vertical or horizontal drag; a diagonal drag
		// shows no highlight, and setdata writes no cells for it either.
		if (drag) {
			offG.setColor(Color.yellow);
			if (startX == endX) {
				if (startY < endY) {
					offG.fillRect(parent.XCELLSIZE * startX, parent.XCELLSIZE * startY, parent.XCELLSIZE, parent.XCELLSIZE * (endY - startY + 1));
					offG.setColor(Color.red);
					// The red label gives the inclusive cell count: a drag from row 2 to row 5
					// spans 5 - 2 + 1 = 4 cells, and the label's baseline sits 2 pixels above the
					// bottom of the end cell.
					offG.drawString(String.valueOf(endY - startY + 1), endX * parent.XCELLSIZE + 2, (endY + 1) * parent.XCELLSIZE - 2);
				} else {
					offG.fillRect(parent.XCELLSIZE * endX, parent.XCELLSIZE * endY, parent.XCELLSIZE, parent.XCELLSIZE * (startY - endY + 1));
					offG.setColor(Color.red);
					offG.drawString(String.valueOf(startY - endY + 1), endX * parent.XCELLSIZE + 2, (endY + 1) * parent.XCELLSIZE - 2);
				}
			} else if (startY == endY) {
				if (startX < endX) {
					offG.fillRect(parent.XCELLSIZE * startX, parent.XCELLSIZE * startY, parent.XCELLSIZE * (endX - startX + 1), parent.XCELLSIZE);
					offG.setColor(Color.red);
					offG.drawString(String.valueOf(endX - startX + 1), endX * parent.XCELLSIZE + 2, (endY + 1) * parent.XCELLSIZE - 2);
				} else {
					offG.fillRect(parent.XCELLSIZE * endX, parent.XCELLSIZE * endY, parent.XCELLSIZE * (startX - endX + 1), parent.XCELLSIZE);
					offG.setColor(Color.red);
					offG.drawString(String.valueOf(startX - endX + 1), endX * parent.XCELLSIZE + 2, (endY + 1) * parent.XCELLSIZE - 2);
				}
			}
		}
		
		for (int i = 0; i < parent.sizeY; i++)
			for (int j = 0; j < parent.sizeX; j++)  {
				offG.setColor(Color.black);
				offG.drawRect(j * parent.XCELLSIZE, i * parent.XCELLSIZE, parent.XCELLSIZE, parent.XCELLSIZE);
			}
			
		offG.setColor(Color.black);
		// Lines one pixel either side of every fifth border, together with the cell border itself,
		// make a three-pixel guide; with sizeX 10 the guides fall on columns 0, 5 and 10.
		for (int i = 0; i <= parent.XCELLSIZE * parent.sizeX; i += parent.XCELLSIZE * 5) {
			offG.drawLine(i - 1, 0, i - 1, parent.XCELLSIZE * parent.sizeY);
			offG.drawLine(i + 1, 0, i + 1, parent.XCELLSIZE * parent.sizeY);
		}
		
		for (int i = 0; i <= parent.XCELLSIZE * parent.sizeY; i += parent.XCELLSIZE * 5) {
			offG.drawLine(0, i - 1, parent.XCELLSIZE * parent.sizeX, i - 1);
			offG.drawLine(0, i + 1, parent.XCELLSIZE * parent.sizeX, i + 1);
		}
		
		g.drawImage(offScr, 0, 0, this);
	}

	/**
	 * Calling paint directly skips the background clear AWT does by default, so the buffered image
	 * replaces the old frame without flicker.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	public void mousePressed(MouseEvent evt) {
		int x = evt.getX(); int y = evt.getY();
		
		if (x / parent.XCELLSIZE >= parent.sizeX)
			return;

		if (y / parent.XCELLSIZE >= parent.sizeY)
			return;
		
		startX = x / parent.XCELLSIZE; startY = y / parent.XCELLSIZE;
	}

	public void mouseReleased(MouseEvent evt) {
		int x = evt.getX(); int y = evt.getY();

		if (x < 0 || x / parent.XCELLSIZE >= parent.sizeX)
			return;

		if (y < 0 || y / parent.XCELLSIZE >= parent.sizeY)
			return;
		
		// With Ctrl held the buttons swap roles: left passes 0 and right passes 1, while without
		// Ctrl left passes 1 and right passes 0.
		if (evt.isControlDown())
			if ((evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0) //right
				setdata(x, y, 1);
			else //left
				setdata(x, y, 0);
		else
			if ((evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0) //right
				setdata(x, y, 0);
			else //left
				setdata(x, y, 1);
		
		// Recomputes the clue numbers and redraws the preview button so they match the edited
		// data.
		parent.col.getColumn();
		parent.row.getRow();
		parent.button.repaint();
		// Cleared only after setdata has run, because setdata reads drag to choose between a line
		// fill and a single-cell toggle.
		drag = false;
		repaint();
	}

	public void mouseMoved(MouseEvent evt) {
		int x = evt.getX(); int y = evt.getY();
		
		if (x / parent.XCELLSIZE >= parent.sizeX)
			return;

		if (y / parent.XCELLSIZE >= parent.sizeY)
			return;

		parent.showLocation(x / parent.XCELLSIZE, y / parent.XCELLSIZE);
	}

	/**
	 * Passing -1, -1 reports that the pointer has left the grid, and the drag preview is cleared
	 * with it.
	 */
	public void mouseExited(MouseEvent evt) {
		parent.showLocation(-1, -1);
		drag = false;
		repaint();
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent evt) {
		int x = evt.getX(); int y = evt.getY();
		
		if (x < 0 || x / parent.XCELLSIZE >= parent.sizeX)
			return;

		if (y < 0 || y / parent.XCELLSIZE >= parent.sizeY)
			return;

		parent.showLocation(x / parent.XCELLSIZE, y / parent.XCELLSIZE);
		
		drag = true;
		endX = x / parent.XCELLSIZE; endY = y / parent.XCELLSIZE;
		repaint();
	}

	/**
	 * A single click toggles: a filled cell becomes 0 whatever bit is, and an empty cell takes
	 * bit, so with bit 0 an empty cell stays empty. A line drag writes bit into every cell from
	 * start to end inclusive, and a drag ending on its start cell toggles that cell the same way.
	 * px and py are pixels and are used only when there is no drag.
	 */
	public void setdata(int px, int py, int bit) {
		if (drag) {
			if (startX == endX) {
				if (startY < endY)
					for (int i = startY; i <= endY; i++)
						parent.data[startX + i * parent.sizeX] = bit;
				else if (startY > endY)
					for (int i = endY; i <= startY; i++)
						parent.data[startX + i * parent.sizeX] = bit;
				else if (parent.data[startX + startY * parent.sizeX] != 0)
					parent.data[startX + startY * parent.sizeX] = 0;
				else
					parent.data[startX + startY * parent.sizeX] = bit;
			} else if (startY == endY) {
				if (startX < endX) {
					for (int i = startX; i <= endX; i++)
						parent.data[i + startY * parent.sizeX] = bit;
				} else if (startX > endX) {
					for (int i = endX; i <= startX; i++)
						parent.data[i + startY * parent.sizeX] = bit;
				} else if (parent.data[startX + startY * parent.sizeX] != 0)
					parent.data[startX + startY * parent.sizeX] = 0;
				else
					parent.data[startX + startY * parent.sizeX] = bit;
			}
		} else if (parent.data[px / parent.XCELLSIZE + py / parent.XCELLSIZE * parent.sizeX] != 0)
			parent.data[px / parent.XCELLSIZE + py / parent.XCELLSIZE * parent.sizeX] = 0;
		else
			parent.data[px / parent.XCELLSIZE + py / parent.XCELLSIZE * parent.sizeX] = bit;
		
		// The first edit marks the puzzle as changed and appends " *" to the window title; later
		// edits skip this because the flag is already set.
		if (!parent.changed) {
			parent.changed = true;
			parent.setTitle(parent.logicAuthor + ": " + parent.logicTitle + " *");
		}
	}
}
