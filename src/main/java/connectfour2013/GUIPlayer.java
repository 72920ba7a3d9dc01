package connectfour2013;

/**
 * The person playing the game must enter their own moves by clicking a column.
 */

public class GUIPlayer extends Player {
    private int clickedCol;

    public GUIPlayer() {
	myName = "GUI Player";
	// Stays -1 until the first click sets a column.
	clickedCol = -1;
    }

    public void setClickedCol(int col) {
	clickedCol = col;
    }

    /**
     * Returns the last set column. It is never cleared after a move.
     */
    public int ai(GameBoard gb) {
	// ignore the game board, the clicked column is the move
	return clickedCol;
    }
}
