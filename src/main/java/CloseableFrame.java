import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Frame that listens to its own window events. By itself the window's close control disposes it;
 * a subclass overrides windowClosing to ask first.
 */
public class CloseableFrame extends Frame implements WindowListener {

	public CloseableFrame() {
		addWindowListener(this);
	}

	public void windowClosing(WindowEvent we) {
		dispose();
	}

	public void windowOpened(WindowEvent we) {
	}

	public void windowClosed(WindowEvent we) {
	}

	public void windowIconified(WindowEvent we) {
	}

	public void windowDeiconified(WindowEvent we) {
	}

	public void windowActivated(WindowEvent we) {
	}

	public void windowDeactivated(WindowEvent we) {
	}

} // CloseableFrame
