package connectfour2013;

import java.util.ArrayList;
import java.util.Random;

import processing.core.PApplet;
import processing.core.PFont;

/**
 *  Connect 4 single elimination tournament.
 */

public class ConnectFour2013 extends PApplet {
    GameBoard theBoard, winBoard, drawBoard;
    int spotWidth;
    int spotHeight;
    final int EMPTYCOLOR = 191;
    
    /* TOURNAMENT FIELDS */
    Player playerL, playerR, currPlayer;    // LEFT, RIGHT, and Pointer to Current one
    int currRound = 1;                      // Starting round
    final int NUM_GAMES = 3;                // best of 3
    boolean byesWaiting = true;             // haven't added any byes yet flag
    ArrayList<Player> players, winners;     // players = currently match-ing, winners = next round (advanced)

    
    int delayCount = 0;                     // frame counter for the move delay
    int delayX = 0;                         // speed slider position
    int lastX = -1;                         // clicked mouse position
    PFont theFont;
    public int fontSize;
    String infoMessage = null;              // info msg = ROUND x or game result, shown in the bottom panel
    String attnMessage = null;              // attn msg = byes, errors, match and round results
    
    boolean paused = true;                  // no movement when paused
    int pauseX, pauseY;

    public void setup() {
	setupGameElements();
	setupDrawingInfo();     // needs ^^^^^
	setupTournament();      // needs ^^^^^
	setupNextMatch();       // needs ^^^^^ and actual tournament setup

	attnMessage = "ROUND 1" + "\n" + players.size() + " players";
    }
    
    /** Methods for setting up the game */
    public void setupGameElements() {
	theBoard = new GameBoard(6,7);
	winBoard = null;
	drawBoard = theBoard;
	players = new ArrayList<Player>();
	winners = new ArrayList<Player>();
    }

    public void setupTournament() {
	// Add all players here
	players.add(new GUIPlayer());
	players.add(new SequentialPlayer());
	players.add(new BadDropPlayer());
	players.add(new ExceptionPlayer());

	// no byes needed when the player count is already a power of 2
	if (isPowerOf2(players.size()))
	    byesWaiting = false;
    }
    
    public void setupDrawingInfo() {
	size(603,603);
	// With 603 pixels, 7 columns plus 2 border columns give 603/9 = 67 per spot, and 6 rows plus 3
	// also give 67.
	spotWidth = width / (theBoard.getColAmt()+2);     // one column of border on each side
	spotHeight = height / (theBoard.getRowAmt()+3);   // one row above the board, two below
	fontSize = Math.max(spotHeight/2, 10);            // min font size 10, no larger than half a checker size
	// For example, 67/2 = 33 is bumped down to 32.
	if (fontSize % 2 == 1) fontSize--;                // even font size
	theFont = createFont("Arial", fontSize, true);
	textFont(theFont);
	// The pause button sits in the right border column, level with the bottom board row: at (536,
	// 402) with 67-pixel spots.
	pauseX = width - spotWidth;
	pauseY = height - 3*spotHeight;
	ellipseMode(CORNER);
	smooth();
    }
    
    /** checks if number is a power of 2 (a requirement for this fancy setup) */
    public boolean isPowerOf2(int n) {
	// Example: 12 -> 6 -> 3, which is odd, so the result is false.
	if (n == 0) return false;
	if (n == 1) return true;
	if (n%2 == 1) return false;
	return isPowerOf2(n/2);
    }

    /** gets next match between two competing players, or displays tournament winner */
    public void setupNextMatch() {
	// Byes are given once, as soon as players still to match plus winners make a power of 2.
	// Example with 6 players: after two matches, 2 + 2 = 4, so the last two advance unplayed.
	if (byesWaiting && isPowerOf2(players.size() + winners.size()))
	    handleBye();
        else if (players.size() >= 2)      // then get the next two players
            setupTwoPlayers();
	else if (players.size() == 1 && winners.size() == 0) {
	    handleTournamentEnd();           // tournament over
	}

	// This runs after every branch, so a round left empty by byes or by its last match rolls
	// straight into the next one.
	if (players.size() == 0)
	    handleRoundEnd();
    }

    public void setupTwoPlayers() {
        Random r = new Random();
        // The loop below needs at least two players to pick two different indexes; the caller
        // ensures that.
        int L = r.nextInt(players.size());
        // Left plays black (2) and right plays red (1). Wins are reset so each match counts from
        // zero.
        playerL = players.get(L);  playerL.resetWins();   playerL.setColor(2);
	int R = r.nextInt(players.size());
	while (R == L) R = r.nextInt(players.size());
	playerR = players.get(R);  playerR.resetWins();   playerR.setColor(1);

	println("ROUND " + currRound + "\t" + playerL.getName() + "\tVS.\t" + playerR.getName());
	setupGame();
    }

    /** only part of setup that needs to be run between games of a match */
    public void setupGame() {
	theBoard.reset();
	// playerL starts the first game. After that, the winner of the last game moves second in the
	// next.
	currPlayer = (currPlayer == null || currPlayer == playerR) ? playerL : playerR;
    }

    public void handleBye() {
        // give byes to remaining players
        byesWaiting = false;              // also decide not to add them again
	// This empties players into winners, so the check in setupNextMatch sees no one left and ends
	// the round.
	while (players.size() > 0) {
	    Player p = players.get(0);
	    players.remove(p);
	    winners.add(p);
	}

	// display that the byes were handled
	String s = "Remaining players get byes.";
	attnMessage = (attnMessage == null) ? s : attnMessage + "\n" + s;
	println(attnMessage);
    }

    public void handleRoundEnd() {
        // display message and advance to next round
	String s = "ROUND " + currRound + " is over.";
	attnMessage = (attnMessage == null) ? s : attnMessage + "\n" + s;
	currRound++;
	// winners gets a fresh list, so the new round's players are not also its winners.
	players = winners;
	winners = new ArrayList<Player>();
	setupNextMatch();
    }

    public void handleTournamentEnd() {
	Player p = players.get(0);
	// A null current player stops checkForMove for good.
	currPlayer = null;
	infoMessage = p.getName() + " IS THE CHAMP!";
	println("ROUND " + currRound + "\t" + p.getName() + "\tWINS THE TOURNAMENT");
    }

    /** Drawing interface */
    public void draw() {
	background(EMPTYCOLOR);
	checkForMove();
	drawBoard();
	drawGameInfo();    // put attn message on top of (after) this
	drawPauseButton();
	drawInfoMessage();
	drawAttnMessage();
    }
    
    /** makes a move every delayAmt frames, where delayAmt (15 to 315) grows with the speed slider
     * position; the GUIPlayer moves without delay
     */
    public void checkForMove() {
	// A finished game stays frozen until a click clears winBoard.
	if (currPlayer == null || drawBoard == winBoard || paused) return;

	// This relies on the class name appearing in the player's toString.
	if (currPlayer.toString().contains("GUIPlayer")) delayCount = 0;
	else {
	    double pct = (double)delayX / width;
	    int delayAmt = (int)(pct*300) + 15;   //max delay
	    // The counter wraps and a move fires at 0. For example, delayX 0 gives a move every 15th
	    // frame.
	    delayCount = (delayCount + 1) % delayAmt;
	}
	
	if (delayCount == 0) {
	    infoMessage = "ROUND " + currRound;
	    makeMove();
	}
    }
    
    public void makeMove() {
	if (currPlayer.toString().contains("GUIPlayer")) {
	    // convertCoords sets up clickedCol for GUIPlayer to use in ai
	    if (!convertCoords()) return;  // no click yet
	}
	
	int dropCol;
	try {
	    // each player's ai gets a copy of the board and returns the column to drop in
	    dropCol = currPlayer.ai(theBoard.getCopy());
	    
	    // the column is played on the live board in the current player's color
	    boolean success = theBoard.play(dropCol, currPlayer.getColor());
	    
	    if (success) {
		if (theBoard.hasWinner()) {
		    handleWin();
		} else
		    switchPlayers();                                // carry on with match
	    } else
		handleError(dropCol);                                // illegal drop loses the game
	} catch (Exception e) {
	    // This catches exceptions from both the ai and play.
	    handleError(-1);
	}
    }

    public void handleError(int col) {
	String err = "\n(ai threw exception)\n";
	if (col > -1) err = "\n(dropped in col "+col+")\n";
	    
	// The message names the player at fault before the switch. handleWin then credits the
	// opponent.
	attnMessage = currPlayer.getName()+" made an error"+err+"and loses the game.";
	switchPlayers();
	handleWin();
    }

    public void switchPlayers() {
        if (currPlayer == playerL)
	    currPlayer = playerR;
	else if (currPlayer == playerR)
	    currPlayer = playerL;
    }
    
    public void handleWin() {
	currPlayer.recordWin();
	infoMessage = currPlayer.getName() + " WINS A GAME!";
	winBoard = theBoard.getCopy();
	drawBoard = winBoard;    // keep showing the final board of the game
	paused = true;           // pause win (before reset)
	println("  " + currPlayer.getName() + " wins a game and has " + currPlayer.getWins() + " wins.");
	// Two game wins take the match.
	if (currPlayer.getWins() == 2) {
	    String s = currPlayer.getName() + " wins the match.";
	    attnMessage = (attnMessage == null) ? s : attnMessage + "\n" + s;
	    winners.add(currPlayer);
	    // The loser leaves the tournament; the winner is already in winners.
	    players.remove(playerL);
	    players.remove(playerR);
	    setupNextMatch();            // begin next match
	} else
	    setupGame();                 // setup next game of the match
    }

    public boolean convertCoords() {
	if (lastX == -1) return false;
	// With 67-pixel spots, a click at x = 150 gives 150/67 - 1 = column 1.
	if (lastX < spotWidth || lastX >= width-spotWidth) return false;  // click landed on the border columns
	
	// cast player guaranteed to be GUIPlayer (thus the setClickedCol method)
	GUIPlayer p = (GUIPlayer) currPlayer;
	p.setClickedCol((lastX/spotWidth) - 1);  // the actual column that was clicked
	// lastX is cleared so one click makes at most one move.
	lastX = -1;
	return true;
    }

    /** Drawing methods */
    public void drawBoard() {
	int rows = drawBoard.getRowAmt();
	int cols = drawBoard.getColAmt();
	int board[][] = drawBoard.getBoard2D();

	int x = 0,   y = 0;
	for (int r=0; r<rows; r++) {
	    // Row 0 is drawn at the top, one spot below the name panel.
	    x = 0;   y+=spotHeight;
	    for (int c=0; c<cols; c++) {
		x += spotWidth;
		drawBoardSpot(x, y);
		drawChecker(x, y, board[r][c]);
	    }
	}
    }

    public void drawBoardSpot(int x, int y) {
	strokeWeight(1);
	stroke(0);
	fill(255,255,0);
	rect(x, y, spotWidth, spotHeight);
    }

    // color is the value in the board 2D array (red is 1, black is 2, empty is 0)
    public void drawChecker(int x, int y, int color) {
	noStroke();
	if (color == 1)
	    fill(255,0,0);
	else if (color == 2)
	    fill(0);
	else
	    fill(EMPTYCOLOR);
	// inset the checker by a tenth of the spot on each side
	x += spotWidth/10;
	y += spotHeight/10;
	ellipse(x, y, 8*spotWidth/10, 8*spotHeight/10);
    }
    
    public void drawPauseButton() {
	// The icon is inset a fifth of a spot. The paused bars are each a third of its width, with a
	// gap of the same width.
	int x = pauseX + spotWidth/5;
	int y = pauseY + spotHeight/5;
	int w = 3*spotWidth/5;
	int h = 3*spotHeight/5;
	noStroke();
	if (paused) {
	    // draw a triangle
	    fill(0,255,0);
	    triangle(x, y, x, y + h, x + w, y + h/2);
	} else {
	    // draw two rectangles
	    w /= 3;
	    fill(0);
	    rect(x, y, w, h);
	    rect(x + 2*w, y, w, h);
	}
    }
    
    public void drawGameInfo() {
	drawNames();
	drawLastChecker();
    }
    
    public void drawNames() {
	int c = 223;    // light gray panel
	fill(c);
	stroke(c);
	strokeWeight(1);
	int infoWidth = theBoard.getColAmt()*spotWidth;
	int infoHeight = spotHeight - 1;
	rect(spotWidth, 0, infoWidth, infoHeight);

	int playerHeight = 2*infoHeight/3;
	drawPlayerInfo(playerL, spotWidth + 2, playerHeight, LEFT);
	drawPlayerInfo(playerR, spotWidth + infoWidth - 2, playerHeight, RIGHT);
    }
    
    public void drawPlayerInfo(Player p, int x, int y, int align) {
	if (p != null) {
	    drawName(p, x, y, align);
	    drawWins(p, align);
	}
    }
    
    public void drawName(Player p, int x, int y, int align) {
	if (p != null) {
	    if (p.getColor() == 2)
		fill(0);
	    else if (p.getColor() == 1)
		fill(255,0,0);
	    else
		fill(0,255,0);
	    String name = p.getName();
	    // The arrow marks whose turn it is only while the live board is shown.
	    if (p == currPlayer && drawBoard == theBoard)
		if (align == LEFT)
		    name += " <";
		else
		    name = "> " + name;
	    textAlign(align);
	    text(name, x, y);
	}
    }
    
    public void drawWins(Player p, int align) {
	int w = spotWidth/3;
	// Height is taken from spotWidth so the win marks are circles.
	int h = spotWidth/3;
	int x = spotWidth/2;     // offset from edge
        int y = spotHeight/2;    // top offset
        if (align == RIGHT)      // then draw on the right side instead
            x = width - x;
        stroke(0);
        strokeWeight(1);
        fill(127,255,127);       // light green
	ellipseMode(CENTER);     // to make y positioning easier
        for (int i=0; i<p.getWins(); i++) {
	    ellipse(x, y, w, h);
            y = y + h + 2;        //draw the next win below the last with a spacing of 2
	}
	// This restores CORNER, which every other ellipse here assumes.
	ellipseMode(CORNER);
    }

    public void drawLastChecker() {
	int c = theBoard.prevColumn();
	if (c == -1) return;    //no previous column, so there is no last checker played

	int halfSpot = spotWidth / 2;
	// Example: column 0 with 67-pixel spots gives x = 67 + 33 = 100.
	int x1 = (c+1)*spotWidth + halfSpot;      // needs to be centered on the column
	int y1 = height - 2*spotHeight + 4;       // four pixel padding at very top

	int x2 = x1 - halfSpot/2;
	// The base sits below the tip, so the triangle points up at the column under the board.
	int y2 = height - spotHeight - halfSpot;

	int x3 = x1 + halfSpot/2;
	int y3 = y2;

	// The fill is the color that was just played.
	if (theBoard.prevColor() == 2) {          // outline in the other checker color
	    fill(0);
	    stroke(255,0,0);
	} else {
	    fill(255,0,0);
	    stroke(0);
	}
	
	strokeWeight(2);
	triangle(x1, y1, x2, y2, x3, y3);
    }

    public void drawInfoMessage() {
	fill(223);       // light gray panel
	stroke(223);
	strokeWeight(1);
	int y = height - spotHeight;
	rect(0, y, width-1 ,spotHeight-1);

	textAlign(CENTER);
	text("CONNECT 4 TOURNAMENT", width/2, y);

	fill(0,255,0);
	noStroke();
	ellipse(delayX, y, 5, 5);

	// The slider at the left edge means 100% speed. Alignment flips at 50% so the label stays
	// inside the window.
	int pct = (int)(100*(1-((double)delayX / width)));
	if (pct < 50)
            textAlign(RIGHT);
	else
	    textAlign(LEFT);
	text(pct+"% speed", delayX, y + spotHeight);

	if (infoMessage == null) return;
	y += 2*spotHeight/3;    // draw info message 2/3 down the bottom panel
	
	fill(0);
	textAlign(CENTER);
	text(infoMessage, width/2, y);
    }

    public void drawAttnMessage() {
	if (attnMessage == null)
	    return;
        // DRAW A DARK BLUE RECTANGLE WITH A GREEN BORDER
	fill(0,0,128,192);
	stroke(0,255,0,192);
	strokeWeight(3);
	int x = spotWidth;
	int y = spotHeight;
	int w = width - 2*spotWidth;
	int h = height - 3*spotHeight;
	rect(x, y, w, h);

	// PUT THE ATTN MESSAGE IN THE TOP HALF OF THE RECTANGLE NEAR THE TOP EDGE
	x = width/2;
	y += spotHeight;
	fill(0,255,0,192);
	textAlign(CENTER);
	text(attnMessage, x, y);
    }

    /** Interface methods */    
    public void mouseClicked() {
	// clicking pause button toggles pause
	if (mouseX >= pauseX && mouseX <= (pauseX+spotWidth) && mouseY >= pauseY && mouseY <= (pauseY+spotHeight))
	    paused = !paused;
	// any click dismisses the attn message if it was there
	if (attnMessage != null)
	    attnMessage = null;
	// it also clears the winBoard visual so that the next game may be viewed
	if (winBoard != null) {
	    // A click that dismisses a finished game is not passed on as a move.
	    winBoard = null;
	    drawBoard = theBoard;
	}
	else
	    lastX = mouseX;  // <-- GUIPlayer business
    }
    
    public void mouseMoved() {
	// adjust delay from the bottom panel only
	if (mouseY > height-spotHeight)
	    delayX = mouseX;
    }
}
