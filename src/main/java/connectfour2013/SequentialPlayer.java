package connectfour2013;

public class SequentialPlayer extends Player {
    public SequentialPlayer() {
	myName = "C. Quenchell";
    }

    /** always drops in the leftmost column that can be played */
    
    public int ai(GameBoard gb) {
	// Scans up from column 0 and stops at the first column canPlay accepts.
	int spot = 0;
	while (!gb.canPlay(spot))
	    spot++;
	return spot;
    }
}
