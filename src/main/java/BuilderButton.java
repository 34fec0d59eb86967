/*
 * Draws a bevelled button, half the grid's width and height plus one cell, with a miniature of
 * parent.data inside it: a filled DOTSIZE square for each 1 and an outlined square for every other
 * value. Pressing clears status, so the bevel draws sunken and the miniature shifts one pixel
 * right and down. Releasing raises it again and recomputes the column and row clues before
 * repainting.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class BuilderButton extends Canvas implements MouseListener {
	LogicBuilder parent;
	Image offScr;
	Graphics offG;
	
	int value = 0;
	/**
	 * True draws the bevel raised and false draws it sunken; only the mouse handlers change it.
	 */
	boolean status = true;

	public BuilderButton(LogicBuilder parent) {
		this.parent = parent;

		addMouseListener(this);
	}

	public void paint(Graphics g) {
		offScr = createImage(parent.sizeX * parent.XCELLSIZE / 2 + parent.XCELLSIZE + 1, parent.sizeY * parent.YCELLSIZE / 2 + parent.YCELLSIZE + 1);
		offG = offScr.getGraphics();
			
		offG.setColor(Color.gray);
		// Five nested draw3DRect calls, each one pixel further in and two pixels narrower, build a
		// five-pixel bevel, and fillRect then fills the area inside it.
		offG.draw3DRect(0, 0, parent.sizeX * parent.XCELLSIZE / 2 + parent.XCELLSIZE - 1, parent.sizeY * parent.YCELLSIZE / 2 + parent.YCELLSIZE - 1, status);
		offG.draw3DRect(1, 1, parent.sizeX * parent.XCELLSIZE / 2 + parent.XCELLSIZE - 3, parent.sizeY * parent.YCELLSIZE / 2 + parent.YCELLSIZE - 3, status);
		offG.draw3DRect(2, 2, parent.sizeX * parent.XCELLSIZE / 2 + parent.XCELLSIZE - 5, parent.sizeY * parent.YCELLSIZE / 2 + parent.YCELLSIZE - 5, status);
		offG.draw3DRect(3, 3, parent.sizeX * parent.XCELLSIZE / 2 + parent.XCELLSIZE - 7, parent.sizeY * parent.YCELLSIZE / 2 + parent.YCELLSIZE - 7, status);
		offG.draw3DRect(4, 4, parent.sizeX * parent.XCELLSIZE / 2 + parent.XCELLSIZE - 9, parent.sizeY * parent.YCELLSIZE / 2 + parent.YCELLSIZE - 9, status);
		offG.fillRect(5, 5, parent.sizeX * parent.XCELLSIZE / 2 + parent.XCELLSIZE - 10, parent.sizeY * parent.YCELLSIZE / 2 + parent.YCELLSIZE - 10);
		
		offG.setColor(Color.black);
		if (status) {
			for (int i = 0; i < parent.sizeY; i++)
				for (int j = 0; j < parent.sizeX; j++)  {
					// The miniature is centred. With sizeX 10, XCELLSIZE 20 and DOTSIZE 4 the
					// button is 10*20/2 + 20 = 120 wide with its centre at 60, so the 40-pixel
					// miniature starts at 50 - 20 + 10 = 40 and column j starts at 40 + 4j.
					if (parent.data[i * parent.sizeX + j] == 1)
						offG.fillRect(parent.sizeX * parent.XCELLSIZE / 4 - parent.sizeX * parent.DOTSIZE / 2 + j * parent.DOTSIZE + parent.XCELLSIZE / 2, 
							parent.sizeY * parent.YCELLSIZE / 4 - parent.sizeY * parent.DOTSIZE / 2 + i * parent.DOTSIZE + parent.YCELLSIZE / 2, 
							parent.DOTSIZE, parent.DOTSIZE);
					else
						offG.drawRect(parent.sizeX * parent.XCELLSIZE / 4 - parent.sizeX * parent.DOTSIZE / 2 + j * parent.DOTSIZE + parent.XCELLSIZE / 2, 
							parent.sizeY * parent.YCELLSIZE / 4 - parent.sizeY * parent.DOTSIZE / 2 + i * parent.DOTSIZE + parent.YCELLSIZE / 2, 
							parent.DOTSIZE, parent.DOTSIZE);
				}
		} else {
			for (int i = 0; i < parent.sizeY; i++)
				for (int j = 0; j < parent.sizeX; j++)  {
					// Same layout as the raised case, moved one pixel right and down so the
					// pressed button looks pushed in.
					if (parent.data[i * parent.sizeX + j] == 1)
						offG.fillRect(parent.sizeX * parent.XCELLSIZE / 4 - parent.sizeX * parent.DOTSIZE / 2 + j * parent.DOTSIZE + parent.XCELLSIZE / 2 + 1, 
							parent.sizeY * parent.YCELLSIZE / 4 - parent.sizeY * parent.DOTSIZE / 2 + i * parent.DOTSIZE + parent.YCELLSIZE / 2 + 1, 
							parent.DOTSIZE, parent.DOTSIZE);
					else
						offG.drawRect(parent.sizeX * parent.XCELLSIZE / 4 - parent.sizeX * parent.DOTSIZE / 2 + j * parent.DOTSIZE + parent.XCELLSIZE / 2 + 1, 
							parent.sizeY * parent.YCELLSIZE / 4 - parent.sizeY * parent.DOTSIZE / 2 + i * parent.DOTSIZE + parent.YCELLSIZE / 2 + 1, 
							parent.DOTSIZE, parent.DOTSIZE);
				}
		}
		
		g.drawImage(offScr, 0, 0, this);
	}

	/**
	 * As on the board, update calls paint straight away to avoid the default background clear.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	public void mousePressed(MouseEvent e) {
		status = false;
		repaint();		
	}

	public void mouseReleased(MouseEvent e) {
		status = true;
		parent.col.getColumn();
		parent.row.getRow();
		repaint();
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

}
