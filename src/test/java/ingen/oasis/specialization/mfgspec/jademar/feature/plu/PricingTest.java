/*
 * Tests the Jademar price update end to end: write item_pricing.txt to the SFTP site, run
 * updatePricing, then read the active quotes list for Jademar and the user's territory. A good
 * file should yield a new saved list that replaces the previous one. Each failure should leave the
 * previous list active and saved: missing login settings, a refused login, a missing column or a
 * failed activation.
 */
package ingen.oasis.specialization.mfgspec.jademar.feature.plu;

import static org.junit.jupiter.api.Assertions.*;

import ingen.oasis.core.BootSequence;
import ingen.oasis.specialization.mfgspec.jademar.TestSite;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;

import java.sql.SQLException;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PricingTest
{
	/**
	 * In the expected rows, DNP-TIER2 becomes the Low price (commission 6) and DNP becomes the
	 * Overageable price (commission 10).
	 */
	static final String HEADER="ItemNumber,Description,DNP-TIER2,DNP\r\n";
	/**
	 * UserLogin gives every caller the same context, so its assigned territory keys both the
	 * update and the lookups here.
	 */
	static UserContext context=UserLogin.getContext(null, 0, 0);
	static ingen.oasis.sd3.pricing.Specialization_PLU plu;

	@BeforeAll
	static void boot() throws Exception
	{
		plu=ingen.oasis.interapp.plu.Specialization.get(BootSequence.boot());
	}

	@BeforeEach
	void start() throws Exception
	{
		TestSite.start();
	}

	// Serves the price file, runs the host's price update and gives the active list
	static CHSC_MANUFACTURER_PARTS_LIST update(String strFile) throws Exception
	{
		TestSite.write("item_pricing.txt", strFile);
		plu.updatePricing(null, context, BootSequence.JADEMAR);
		return CHSC_MANUFACTURER_PARTS_LIST.getQuotesPartsList(context, BootSequence.JADEMAR, context.getAssignedTerritoryID());
	}

	@Test
	void updateBuildsTheListThenReplacesIt() throws Exception
	{
		// The row with an empty item number is expected to be skipped, and "$1,234.50" is expected
		// to be read as 1234.50.
		CHSC_MANUFACTURER_PARTS_LIST first=update(HEADER + "J-100,Desk lamp,10.00,12.50\r\n,No number,1,2\r\nJ-200,\"Lamp, brass\",\"$1,234.50\",15\r\n");
		// Expected effective dates run from today to one month later, formatted as yyyy-MM-dd.
		String strDates=" | " + LocalDate.now() + " to " + LocalDate.now().plusMonths(1);
		assertEquals(List.of("J-100 | Desk lamp | Low 10.00 commission 6 | Overageable 12.50 commission 10" + strDates,
			"J-200 | Lamp, brass | Low 1234.50 commission 6 | Overageable 15 commission 10" + strDates), first.getParts());

		CHSC_MANUFACTURER_PARTS_LIST second=update(HEADER + "J-300,Floor lamp,20,25\r\n");
		// A second good file gives a new list object and unsaves the first, so lists are replaced
		// rather than edited.
		assertNotSame(first, second);
		assertFalse(first.isSaved());
		assertTrue(second.isSaved());
		assertEquals(1, second.getParts().size());
	}

	@Test
	void aRejectedUpdateKeepsTheActiveList() throws Exception
	{
		CHSC_MANUFACTURER_PARTS_LIST list=update(HEADER + "J-100,Desk lamp,10.00,12.50\r\n");
		String strNew=HEADER + "J-300,Floor lamp,20,25\r\n";

		// A user of "must set" with an empty password is expected to fail the configuration check,
		// with one message line per missing setting. The active list stays the same object.
		TestSite.setLogin("must set", "");
		String strOut=TestSite.output(() -> assertSame(list, update(strNew)));
		assertTrue(strOut.contains("Jademar manufacturer entry not properly configured\nUser not configured\nPassword not configured"), strOut);

		// A wrong password is expected to surface as the download error.
		TestSite.setLogin(TestSite.USER, "wrong");
		strOut=TestSite.output(() -> assertSame(list, update(strNew)));
		assertTrue(strOut.contains("Error attempting to get ftp file"), strOut);

		TestSite.setLogin(TestSite.USER, TestSite.PASSWORD);
		// A file without the DNP column is rejected by column name even with a good login.
		strOut=TestSite.output(() -> assertSame(list, update("ItemNumber,Description,DNP-TIER2\r\nJ-300,Floor lamp,20\r\n")));
		assertTrue(strOut.contains("Required Field(s) DNP not present in the file"), strOut);
	}

	@Test
	void aFailedActivationKeepsTheOldList() throws Exception
	{
		CHSC_MANUFACTURER_PARTS_LIST list=update(HEADER + "J-100,Desk lamp,10.00,12.50\r\n");
		// The host fails to activate the new list
		Specialization_PLU failing=new Specialization_PLU()
		{
			// Still runs the real getList, then returns a list whose activate() throws, so the
			// update fails at the activation step.
			public CHSC_MANUFACTURER_PARTS_LIST getList(UserContext context, CHSC_MANUFACTURERS mfg) throws SQLException
			{
				super.getList(context, mfg);
				return new CHSC_MANUFACTURER_PARTS_LIST(context, mfg, "new", "Auto Created")
				{
					public void activate(UserContext context)
					{
						throw new IllegalStateException("activation failed");
					}
				};
			}
		};
		String strOut=TestSite.output(() -> failing.updatePricing(null, context, BootSequence.JADEMAR));
		assertTrue(strOut.contains("activation failed"), strOut);
		// After the exception the earlier list must still be active and saved. The update may
		// therefore not delete or deactivate the old list before the new one is activated.
		assertSame(list, CHSC_MANUFACTURER_PARTS_LIST.getQuotesPartsList(context, BootSequence.JADEMAR, context.getAssignedTerritoryID()));
		assertTrue(list.isSaved());
	}
}
