package uk.co.ixtaza.mtmtwb.ui;

/**
 * Interface for controls that respond to clicking of individual components.
 */
public interface ClickListener {
	
	/**
	 * Receives the clicked widget's tag, which is -1 if none was set. Button ignores the return
	 * value.
	 */
	public boolean onTagClick(int tag);

}
