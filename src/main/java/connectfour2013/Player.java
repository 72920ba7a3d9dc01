package connectfour2013;

public abstract class Player {
    /**
     * Colors are the values written to the board and read by drawChecker.
     */
    protected int myColor;           // 1 RED, 2 BLACK
    protected String myName;
    /**
     * This counts games in the current match only; the tournament resets it when a match starts.
     */
    protected int myWins = 0;

    public int getWins() { return myWins; }
    public void recordWin() { myWins++; }
    public void resetWins() { myWins = 0; }
    public int getColor() { return myColor; }
    public void setColor(int color) { myColor = color; }
    public String getName() { return myName; }
    public void setName(String name) { myName = name; }

    /** A Player has a name and an ai method that picks the column to drop in,
     * given a copy of the game board.
     */
    
    public abstract int ai(GameBoard gb);
}
