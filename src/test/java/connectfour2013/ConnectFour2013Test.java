/*
 * Drives the ConnectFour2013 sketch with no window by setting its public fields and calling its
 * step methods, checking tournament setup, error losses, mouse input, the speed slider and byes.
 * The match helper sets sizes, players and byes before setupNextMatch pairs the first two players.
 * makeMove advances play one step, and checkForMove applies a pending move once its time comes.
 */
package connectfour2013;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class ConnectFour2013Test {
    @Test
    public void theStartSetsUpAFirstMatch() {
	ConnectFour2013 app = new ConnectFour2013();
	// Setup runs in this order: game elements, then the tournament, then the first match.
	app.setupGameElements();
	app.setupTournament();
	app.setupNextMatch();
	assertEquals(4, app.players.size());
	assertNotSame(app.playerL, app.playerR);
	assertTrue(app.players.contains(app.playerL));
	assertTrue(app.players.contains(app.playerR));
	assertEquals(2, app.playerL.getColor());
	assertEquals(1, app.playerR.getColor());
	assertNotNull(app.currPlayer);
    }

    /** the sketch without its window: 67-pixel spots in 603 pixels, the pause button at (536, 402) */
    private ConnectFour2013 match(Player... ps) {
	ConnectFour2013 app = new ConnectFour2013();
	app.setupGameElements();
	app.width = app.height = 603;
	app.spotWidth = app.spotHeight = 67;
	app.pauseX = 536;  app.pauseY = 402;
	app.players.addAll(Arrays.asList(ps));
	// Byes are expected whenever the player count is not a power of two, as with the three players
	// below.
	app.byesWaiting = !app.isPowerOf2(ps.length);
	app.setupNextMatch();
	return app;
    }

    private void click(ConnectFour2013 app, int x, int y) {
	// mouseClicked reads the position from these fields, so they are set first.
	app.mouseX = x;  app.mouseY = y;
	app.mouseClicked();
    }

    @Test
    public void anErrorLosesTheGameAndTwoLossesTheMatch() {
	Player[] bad = { new ExceptionPlayer(), new BadDropPlayer() };
	String[] err = { "(ai threw exception)", "(dropped in col 0)" };
	// Runs the same match once for each failing player, paired by index with its expected message.
	for (int i=0; i<2; i++) {
	    Player seq = new SequentialPlayer();
	    ConnectFour2013 app = match(bad[i], seq);
	    while (seq.getWins() == 0) app.makeMove();
	    assertEquals(bad[i].getName() + " made an error\n" + err[i] + "\nand loses the game.", app.attnMessage);
	    assertEquals(0, bad[i].getWins());
	    while (app.currPlayer != null) app.makeMove();
	    assertEquals(2, seq.getWins());
	    assertTrue(app.attnMessage.endsWith("C. Quenchell wins the match.\nROUND 1 is over."));
	    // The twice-beaten player has been dropped from the list.
	    assertEquals(Arrays.asList(seq), app.players);
	}
    }

    @Test
    public void aClickOnAColumnIsTheGUIPlayersMove() {
	GUIPlayer gui = new GUIPlayer();
	ConnectFour2013 app = match(gui, new SequentialPlayer());
	app.paused = false;
	// If the computer player starts, it moves first so the click belongs to the GUI player.
	if (app.currPlayer != gui) app.makeMove();
	// 150 / 67 gives spot 2 on screen, and with the left border spot taking pixels 0 to 66 that is
	// board column 1.
	click(app, 150, 300);
	// The click alone plays nothing; the move lands when checkForMove runs.
	app.checkForMove();
	assertEquals(1, app.theBoard.prevColumn());
	assertEquals(gui.getColor(), app.theBoard.prevColor());
	// The opponent answers in column 0, which the border clicks below must leave as the last move.
	app.makeMove();

	// the border columns, the first pixel of the right one included, make no move
	for (int x : new int[] { 66, 536, 602 }) {
	    // 66 is the last left-border pixel, 536 = 8 * 67 the first right-border pixel and 602 the
	    // last.
	    click(app, x, 100);
	    app.checkForMove();
	    assertEquals(0, app.theBoard.prevColumn());
	    assertNull(app.attnMessage);
	}

	// (540, 420) falls inside the pause button at (536, 402), and each click toggles it.
	click(app, 540, 420);
	assertTrue(app.paused);
	click(app, 540, 420);
	assertFalse(app.paused);

	// a click on a finished board only dismisses it
	app.winBoard = app.theBoard.getCopy();
	app.drawBoard = app.winBoard;
	click(app, 150, 300);
	assertSame(app.theBoard, app.drawBoard);
	app.checkForMove();
	assertEquals(0, app.theBoard.prevColumn());
    }

    @Test
    public void theSliderSetsTheComputerPlayersSpeed() {
	ConnectFour2013 app = match(new SequentialPlayer(), new SequentialPlayer());
	app.paused = false;
	app.mouseX = 301;  app.mouseY = 590;
	app.mouseMoved();
	// Leaving the slider row must not change the speed set by the first move.
	app.mouseX = 0;  app.mouseY = 500;
	app.mouseMoved();
	// 301 of 603 pixels gives a move every (int)(0.499*300) + 15 = 164 frames
	for (int i=1; i<164; i++) app.checkForMove();
	assertEquals(-1, app.theBoard.prevColumn());
	app.checkForMove();
	assertEquals(0, app.theBoard.prevColumn());
    }

    @Test
    public void threePlayersGiveAByeAndEndWithAChamp() {
	// Three is not a power of two, so a bye is due in round 1.
	ConnectFour2013 app = match(new SequentialPlayer(), new BadDropPlayer(), new ExceptionPlayer());
	while (app.currRound == 1) app.makeMove();
	assertTrue(app.attnMessage.endsWith("Remaining players get byes.\nROUND 1 is over."));
	// One match was played and its loser dropped, leaving two players for round 2.
	assertEquals(2, app.players.size());
	while (app.currPlayer != null) app.makeMove();
	assertEquals("C. Quenchell IS THE CHAMP!", app.infoMessage);
    }
}
