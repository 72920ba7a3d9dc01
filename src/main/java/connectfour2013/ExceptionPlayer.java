package connectfour2013;

/**
 *  This player causes an array out of bounds exception.
 */
public class ExceptionPlayer extends Player {
  public ExceptionPlayer() {
    myName = "X. Eption";
  }
  
  public int ai(GameBoard gb) {
    // Indexes one past the last row and column, so the access throws.
    return gb.getBoard2D()[gb.getRowAmt()][gb.getColAmt()];
  }
}
