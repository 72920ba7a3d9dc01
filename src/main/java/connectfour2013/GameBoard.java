/*
 * Holds a grid of checkers where 0 is empty, drops checkers from the bottom up, remembers the last
 * move, and scans for four in a line. play depends on canPlay looking only at the top row:
 * checkers always stack from the bottom, so a nonzero top cell means a full column. getCopy copies
 * each row so the copy can be played on alone, while getBoard2D hands out the live array.
 */
package connectfour2013;

/**
 *  The Connect 4 board: 0 empty, 1 red, 2 black, indexed [row][col] with row 0 at the top.
 */
public class GameBoard {
    private int[][] board;
    private int lastCol = -1;               // column of the last checker played, -1 for none
    private int lastColor = 0;

    public GameBoard(int rows, int cols) {
	board = new int[rows][cols];
    }

    public int getRowAmt() { return board.length; }
    public int getColAmt() { return board[0].length; }
    public int[][] getBoard2D() { return board; }
    public int prevColumn() { return lastCol; }
    public int prevColor() { return lastColor; }

    /** a column off the board throws */
    public boolean canPlay(int col) {
	return board[0][col] == 0;
    }

    /** drops a checker into the lowest empty spot, false when the column is full */
    public boolean play(int col, int color) {
	if (!canPlay(col)) return false;
	// Climbs from the bottom row; canPlay having passed keeps r at 0 or above, e.g. with two
	// checkers in column 3 of 6 rows, r goes 5, 4 and stops at 3.
	int r = getRowAmt() - 1;
	while (board[r][col] != 0)
	    r--;
	board[r][col] = color;
	lastCol = col;
	lastColor = color;
	return true;
    }

    /** four of one color across, up and down, or on either diagonal */
    public boolean hasWinner() {
	// Right, down, down-right and down-left suffice because every line is found from its top (or,
	// across, its leftmost) cell.
	int[][] dirs = { {0,1}, {1,0}, {1,1}, {1,-1} };
	for (int r=0; r<getRowAmt(); r++)
	    for (int c=0; c<getColAmt(); c++)
		for (int[] d : dirs)
		    if (board[r][c] != 0 && fourFrom(r, c, d[0], d[1]))
			return true;
	return false;
    }

    /**
     * dr is only ever 0 or 1, so rr never drops below r and only the row's upper bound needs
     * checking; dc may be -1, so columns are checked both ways.
     */
    private boolean fourFrom(int r, int c, int dr, int dc) {
	for (int i=1; i<4; i++) {
	    int rr = r + i*dr, cc = c + i*dc;
	    if (rr >= getRowAmt() || cc < 0 || cc >= getColAmt() || board[rr][cc] != board[r][c])
		return false;
	}
	return true;
    }

    public GameBoard getCopy() {
	GameBoard gb = new GameBoard(getRowAmt(), getColAmt());
	for (int r=0; r<getRowAmt(); r++)
	    gb.board[r] = board[r].clone();
	gb.lastCol = lastCol;
	gb.lastColor = lastColor;
	return gb;
    }

    public void reset() {
	// A fresh array is built, so arrays taken earlier from getBoard2D keep the old checkers.
	board = new int[getRowAmt()][getColAmt()];
	lastCol = -1;
	lastColor = 0;
    }
}
