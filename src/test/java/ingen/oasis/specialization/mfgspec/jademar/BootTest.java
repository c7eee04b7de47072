/*
 * Booting through BootSequence is expected to register a specialization named Jademar with release
 * tag "Jademar V1.0". The same specialization object must also key a Specialization_PLU price
 * handler and a Specialization_StockStatus inventory handler in their registries.
 */
package ingen.oasis.specialization.mfgspec.jademar;

import static org.junit.jupiter.api.Assertions.*;

import ingen.oasis.core.BootSequence;
import ingen.oasis.specialization.mfgspec.jademar.feature.inventorylookup.Specialization_StockStatus;
import ingen.oasis.specialization.mfgspec.jademar.feature.plu.Specialization_PLU;

import istad.chs.supervisor.Specialization;

import org.junit.jupiter.api.Test;

class BootTest
{
	@Test
	void bootRegistersJademarWithItsHandlers() throws Exception
	{
		Specialization spec=BootSequence.boot();
		assertEquals("Jademar", spec.getName());
		assertEquals("Jademar V1.0", spec.getReleaseTag());
		assertInstanceOf(Specialization_PLU.class, ingen.oasis.interapp.plu.Specialization.get(spec));
		assertInstanceOf(Specialization_StockStatus.class, ingen.oasis.interapp.inventory.Specialization.get(spec));
	}
}
