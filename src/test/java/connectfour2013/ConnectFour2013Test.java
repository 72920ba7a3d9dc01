package connectfour2013;

import static org.junit.Assert.*;

import org.junit.Test;

public class ConnectFour2013Test {
    @Test
    public void theStartSetsUpAFirstMatch() {
	ConnectFour2013 app = new ConnectFour2013();
	app.setupGameElements();
	app.setupTournament();
	app.setupNextMatch();
	assertNotSame(app.playerL, app.playerR);
	assertTrue(app.players.contains(app.playerL));
	assertTrue(app.players.contains(app.playerR));
	assertEquals(2, app.playerL.getColor());
	assertEquals(1, app.playerR.getColor());
	assertNotNull(app.currPlayer);
    }
}
