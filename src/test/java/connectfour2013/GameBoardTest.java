/*
 * Tests GameBoard on a 6-by-7 board: stacking and full columns, columns off the board, four in a
 * row in all four directions, and a copy and reset that stay apart.
 */
package connectfour2013;

import static org.junit.Assert.*;

import org.junit.Test;

public class GameBoardTest {
    @Test
    public void dropsStackUpAndAFullColumnIsRefused() {
	GameBoard gb = new GameBoard(6,7);
	assertEquals(-1, gb.prevColumn());
	assertTrue(gb.play(3, 1));
	assertTrue(gb.play(3, 2));
	// The first checker lands in bottom row 5, the second on top of it in row 4.
	assertEquals(1, gb.getBoard2D()[5][3]);
	assertEquals(2, gb.getBoard2D()[4][3]);
	assertEquals(3, gb.prevColumn());
	assertEquals(2, gb.prevColor());
	// Four more fill rows 3 to 0, so the column holds six and its top cell is taken.
	for (int i=0; i<4; i++)
	    assertTrue(gb.play(3, 1));
	assertFalse(gb.canPlay(3));
	assertFalse(gb.play(3, 2));
	assertEquals(1, gb.getBoard2D()[0][3]);
    }

    @Test
    public void aColumnOffTheBoardThrows() {
	GameBoard gb = new GameBoard(6,7);
	// Column 7 is one past the last column, 6, and canPlay does no range check of its own.
	try { gb.canPlay(7); fail(); } catch (ArrayIndexOutOfBoundsException e) {}
	try { gb.play(-1, 1); fail(); } catch (ArrayIndexOutOfBoundsException e) {}
    }

    @Test
    public void fourInARowWinsInEveryDirection() {
	GameBoard across = new GameBoard(6,7), down = new GameBoard(6,7);
	for (int i=0; i<3; i++) {
	    // across fills row 5 in columns 2 to 4, and down stacks three in column 6; one more each
	    // makes four.
	    across.play(i+2, 1);
	    down.play(6, 2);
	}
	assertFalse(across.hasWinner());
	assertFalse(down.hasWinner());
	across.play(5, 1);
	down.play(6, 2);
	assertTrue(across.hasWinner());
	assertTrue(down.hasWinner());

	// a staircase: column c gets c filler checkers of color 2 under a checker of color 1
	GameBoard rising = new GameBoard(6,7), falling = new GameBoard(6,7);
	for (int c=0; c<4; c++) {
	    for (int i=0; i<c; i++) {
		rising.play(c, 2);
		falling.play(6-c, 2);
	    }
	    // Before the fourth top checker, only three of color 1 form the diagonal.
	    assertFalse(rising.hasWinner());
	    rising.play(c, 1);
	    falling.play(6-c, 1);
	}
	// rising's line runs down-left from its top in column 3 and falling's down-right, so each
	// diagonal direction is checked.
	assertTrue(rising.hasWinner());
	assertTrue(falling.hasWinner());
    }

    @Test
    public void aCopyIsIndependentAndResetClearsTheBoard() {
	GameBoard gb = new GameBoard(6,7);
	gb.play(2, 1);
	GameBoard copy = gb.getCopy();
	assertEquals(2, copy.prevColumn());
	assertEquals(1, copy.prevColor());
	copy.play(4, 2);
	// The copy's move in column 4 does not reach the original.
	assertEquals(0, gb.getBoard2D()[5][4]);
	assertEquals(2, gb.prevColumn());
	gb.reset();
	assertEquals(0, gb.getBoard2D()[5][2]);
	assertEquals(-1, gb.prevColumn());
	// Resetting the original leaves the copy's checker in place.
	assertEquals(1, copy.getBoard2D()[5][2]);
    }
}
