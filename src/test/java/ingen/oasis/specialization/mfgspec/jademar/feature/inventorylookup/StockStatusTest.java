/*
 * Tests the Jademar stock-status handler against stock_status.txt served by the shared SFTP site.
 * Each listed part gets three counts from its row, a part missing from the file gets none, and a
 * failed download leaves every request empty. The file is rewritten before each test because the
 * site and its folder outlive single tests.
 */
package ingen.oasis.specialization.mfgspec.jademar.feature.inventorylookup;

import static org.junit.jupiter.api.Assertions.*;

import ingen.oasis.core.BootSequence;
import ingen.oasis.interapp.inventory.MFGStockStatusContext;
import ingen.oasis.interapp.inventory.MFGStockStatusContext_Request;
import ingen.oasis.interapp.inventory.Specialization;
import ingen.oasis.specialization.mfgspec.jademar.TestSite;

import istad.chs.UserLogin;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StockStatusTest
{
	static Specialization handler;

	@BeforeAll
	static void boot() throws Exception
	{
		handler=Specialization.get(BootSequence.boot());
	}

	@BeforeEach
	void start() throws Exception
	{
		TestSite.start();
		// The J-200 row holds a quoted description with a comma, a non-numeric Available value and
		// an empty "in production" cell.
		TestSite.write("stock_status.txt", "ItemNumber,Description,Available,in production,future stock\r\n"
			+ "J-100,Desk lamp,12.7,3,40\r\nJ-200,\"Lamp, brass\",n/a,,5\r\n");
	}

	// One request a part, as the host makes them for order lines
	static MFGStockStatusContext lookup(String... strParts) throws Exception
	{
		MFGStockStatusContext sc=new MFGStockStatusContext();
		for (String strPart : strParts)
			sc.getRequests().add(new MFGStockStatusContext_Request(BootSequence.JADEMAR.getID(), strPart));
		// Asserting this in the helper makes every lookup also check that the handler claims the
		// Jademar manufacturer ID.
		assertTrue(handler.hasStockStatus(UserLogin.getContext(null, 0, 0), BootSequence.JADEMAR.getID()));
		return sc;
	}

	static List<String> counts(MFGStockStatusContext sc, int nRequest)
	{
		return sc.getRequests().get(nRequest).getWarehouseCounts();
	}

	@Test
	void requestsOfPartsInTheFileGetTheirCounts() throws Exception
	{
		MFGStockStatusContext sc=lookup("J-100", "J-200", "NOPE", "J-100");
		assertTrue(handler.processRequest(sc));
		// 12.7 is expected to appear as 12, so the fraction is dropped, not rounded up. The
		// repeated J-100 request at index 3 gets the same three counts.
		List<String> alJ100=List.of("Available: 12", "In Production: 3", "Future Stock: 40");
		assertEquals(alJ100, counts(sc, 0));
		// For J-200, both "n/a" and the empty cell are expected to count as 0.
		assertEquals(List.of("Available: 0", "In Production: 0", "Future Stock: 5"), counts(sc, 1));
		// NOPE has no row, so its request gets an empty list rather than three zeros.
		assertEquals(List.of(), counts(sc, 2));
		assertEquals(alJ100, counts(sc, 3));
	}

	@Test
	void aFailedDownloadGivesNoCounts() throws Exception
	{
		MFGStockStatusContext sc=lookup("J-100");
		// Stopping the shared site makes the download fail; the next test's start() brings up a
		// new server.
		TestSite.stop();
		String strOut=TestSite.output(() -> assertFalse(handler.processRequest(sc)));
		assertTrue(strOut.contains("Jademar inventory lookup - Error attempting to get ftp file"), strOut);
		assertEquals(List.of(), counts(sc, 0));
	}

	@Test
	void aPartListedTwiceLeavesTheOtherPartsCounted() throws Exception
	{
		// With J-100 on two rows, the later row's counts (4, 5, 6) are expected to win, and J-200
		// is still counted.
		TestSite.write("stock_status.txt", "ItemNumber,Available,in production,future stock\r\nJ-100,1,2,3\r\nJ-100,4,5,6\r\nJ-200,7,8,9\r\n");
		MFGStockStatusContext sc=lookup("J-100", "J-200");
		assertTrue(handler.processRequest(sc));
		assertEquals(List.of("Available: 4", "In Production: 5", "Future Stock: 6"), counts(sc, 0));
		assertEquals(List.of("Available: 7", "In Production: 8", "Future Stock: 9"), counts(sc, 1));
	}
}
