package connectfour2013;

/**
 *  This player picks the first full column after column 0, or column 0 if none is full.
 */
public class BadDropPlayer extends Player {
  /**
   * The spaces in this name are part of how it is shown.
   */
  public BadDropPlayer() {
    myName = "B. Addrop";
  }
  
  public int ai(GameBoard gb) {
    // Starts at column 1 and returns a column that canPlay rejects.
    for (int i=1; i<gb.getColAmt(); i++)
      if (!gb.canPlay(i))
        return i;
    return 0;
  }
}
