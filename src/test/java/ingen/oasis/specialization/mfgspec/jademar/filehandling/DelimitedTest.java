/*
 * Tests the delimited-text reader: how quotes, line endings and the delimiter choice split fields,
 * and how header names find columns and parse amounts.
 */
package ingen.oasis.specialization.mfgspec.jademar.filehandling;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class DelimitedTest
{
	@Test
	void quotedFieldsKeepDelimitersNewlinesAndDoubledQuotes() throws Exception
	{
		Delimited df=new Delimited("J-200,\"Lamp, brass \"\"B\"\"\",12.50\n\"two\nlines\",x\n");
		assertArrayEquals(new String[]{"J-200", "Lamp, brass \"B\"", "12.50"}, df.readLine());
		assertArrayEquals(new String[]{"two\nlines", "x"}, df.readLine());
	}

	@Test
	void crlfAndLfEndLinesAndABlankLineIsOneEmptyField() throws Exception
	{
		Delimited df=new Delimited("a,b\r\nc,d\n\ne,f");
		assertArrayEquals(new String[]{"a", "b"}, df.readLine());
		assertArrayEquals(new String[]{"c", "d"}, df.readLine());
		assertArrayEquals(new String[]{""}, df.readLine());
		assertArrayEquals(new String[]{"e", "f"}, df.readLine());
		assertNull(df.readLine());
	}

	@Test
	void theFirstTabOrCommaIsTheOnlyDelimiter() throws Exception
	{
		// The first tab or comma anywhere in the text fixes the delimiter, here a tab, so later
		// commas stay inside fields. In the separate text "a,b\tc" a comma comes first.
		Delimited df=new Delimited("a\tb,c\nd,e\tf");
		assertArrayEquals(new String[]{"a", "b,c"}, df.readLine());
		assertArrayEquals(new String[]{"d,e", "f"}, df.readLine());
		assertArrayEquals(new String[]{"a", "b\tc"}, new Delimited("a,b\tc").readLine());
	}

	@Test
	void headersFindColumnsAndAmounts() throws Exception
	{
		// Header names match in any case, and a repeated header is reached by a 1-based
		// occurrence. Plain get("qty") gives the last Qty column ("3"), get("QTY", 1) the first
		// ("1"), and occurrence 3 gives null.
		Delimited df=new Delimited("Qty,Price,QTY\n1,\"($1,234.50)\",3\n");
		assertTrue(df.readHeaders());
		df.readLine();
		// "($1,234.50)" is expected as -1234.50: parentheses make it negative, and the dollar sign
		// and thousands comma are dropped. An unknown column such as Qty2 gives null.
		assertEquals(new BigDecimal("-1234.50"), df.getBigDecimal("price"));
		assertNull(df.getBigDecimal("Qty2"));
		assertEquals("3", df.get("qty"));
		assertEquals("1", df.get("QTY", 1));
		assertEquals("3", df.get("qty", 2));
		assertNull(df.get("QTY", 3));
	}
}
