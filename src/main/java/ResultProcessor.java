import java.awt.Dialog;

/**
 * Takes the result of a dialog.
 */
public interface ResultProcessor {

	public void processResult(Dialog dd, Object result);

} // ResultProcessor
