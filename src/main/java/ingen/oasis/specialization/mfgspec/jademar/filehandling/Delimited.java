/*
 * Splits character input into lines of delimited fields, one line per readLine call, and serves
 * the current line's fields by column index or by header name. readLine runs a small state machine
 * over single characters from the Reader and carries one character of lookahead in nLastCharacter
 * from call to call. Its result is kept in strLine, which the get, getInteger, getBigDecimal,
 * getDate and isBlank calls read. Headers come either from readHeaders, which uses up one line, or
 * from setLineHeaders, and they map upper-cased names to column positions. Delimiter, end-of-line
 * and quote characters can be configured, and a change applies from the next character read.
 */
package ingen.oasis.specialization.mfgspec.jademar.filehandling;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import norian.util.DateUtil;
import norian.util.NString;

public class Delimited
{
	//  Source reader
	Reader fr;

	// States
	static final int ST_BASE =0;
	/**
	 * Entered right after an end-of-line character, to decide whether the following character
	 * belongs to the same line break.
	 */
	static final int ST_EOLN=1;
	/**
	 * Terminal state that ends the readLine loop.
	 */
	static final int ST_EOLN_END=2;
	/**
	 * Inside a quoted run opened by the quote character held in chQuote.
	 */
	static final int ST_READ_QUOTE=3;

	//  Characters that specify end of line
	char[] chEOLN = new char[]{'\n', '\r'};

	//  Character that specifies a delimeter
	char[] chDelimeters=null;

	//  Character used to quote strings
	char[] chQuotes = new char[]{'"'};
	
	/**
	 * Lookahead carried between readLine calls. It holds the character read past a line break, or
	 * -1 at the start and after end of input. A value above zero is used as the next line's first
	 * character instead of reading the Reader again.
	 */
	int nLastCharacter = -1;

    /**
     * When true, readLine trims every field after it is assembled, so spaces kept inside quotes at
     * a field's ends are removed as well.
     */
    boolean bTrim=true;

    /**
     * Besides closing the Reader, this drops the current line and headers. Afterwards get(int) and
     * get(String) throw NullPointerException, because they read strLine and hLineHeaders without
     * null checks.
     */
    public void close() throws IOException
    {
	    if (fr!=null)
		{
		    fr.close();
		    strLine = null;
		    strHeaders=null;
		    hLineHeaders=null;
	    }
    }

	//  Automatically trim fields
	public void setTrim(boolean trim)
	{
		bTrim = trim;
	}
	
	//  Store the end of line setting
	public void setEOLN(String eoln)
	{
        chEOLN=eoln.toCharArray();
    }

	public void setDelmimeters(String delimiters)
	{
		// Replaces the automatic choice made in isDelimeter; every character of the string
		// separates fields.
		chDelimeters=delimiters.toCharArray();
    }

	public void setQuotes(String quotes)
	{
		chQuotes=quotes.toCharArray();
    }

    String[] strLine=null;
    /**
     * Precondition: readLine has returned a non-null line, otherwise strLine is null and this
     * throws. An index past the last field gives null, and a negative index throws.
     */
    public String get(int nCell)
    {
	    if (nCell<strLine.length)
		{
		    return strLine[nCell];
		}
	    return null;
    }

    public String get(String header)
    {
	    // Requires headers to be set. Only the argument is upper-cased, while setLineHeaders also
	    // trims the stored names, so a name with surrounding spaces does not match.
	    Integer i= (Integer)hLineHeaders.get(header.toUpperCase());
	    if (i!=null)
		{
		    return get(i.intValue());
	    }
	    return null;
    }


    /**
     * Returns the nTH column, counting from 1, whose header equals header by NString.compare; an
     * nTH of 0 or 1 gives the first match. Example: with headers QTY, PRICE, QTY and nTH 2, column
     * 0 is skipped and column 2 is returned.
     */
    public String get(String header, int nTH)
    {
	    for (int nIndex=0; nIndex<countHeaders(); nIndex++)
		{
		    if (NString.compare(header, getHeader(nIndex))==0)
			{
			    if (--nTH<=0)
				{
				    return get(nIndex);
				}
		    }
	    }
	    return null;
    }

    Hashtable hLineHeaders=null;
    /**
     * Unlike get(String), this tolerates headers not being set. It returns -1 when there are no
     * headers or the name is unknown.
     */
    public int getHeader(String header)
    {
	    int nCol=-1;
	    if (hLineHeaders!=null)
		{
		    Integer i=(Integer)hLineHeaders.get(header.toUpperCase());
		    if (i!=null)
			{
			    nCol = i.intValue();
		    }
	    }
	    return nCol;
    }

	String [] strHeaders=null;
	public void setLineHeaders(String[] headers)
	{
		hLineHeaders = new Hashtable();
		strHeaders = headers;
		for (int nIndex=0; nIndex<headers.length; nIndex++)
		{
			// Keys are trimmed and upper-cased. A repeated name overwrites the earlier entry, so
			// the later column index is kept.
			hLineHeaders.put(headers[nIndex].toUpperCase().trim(), new Integer(nIndex));
		}
	}

	public String getHeader(int index)
	{
		return strHeaders[index];
	}

	public String[] getHeaders()
	{
		return strHeaders;
	}
	
	public int countHeaders()
	{
		return strHeaders==null?0:strHeaders.length;
	}

	//-----------------------------------------------------------------------------*
	//  isEOLN()
	//-----------------------------------------------------------------------------*
	boolean isEOLN(char ch)
	{
		if (ch==(char)-1)
			return(true);

		for (int nIndex=0; nIndex<chEOLN.length; nIndex++)
			if (ch==chEOLN[nIndex])
	            return(true);
		return(false);
	}
	
	// Convert character
	public char convert(int code)
	{
		return (char)code;
	}

	//-----------------------------------------------------------------------------*
	//  isDelimeter()
	//-----------------------------------------------------------------------------*
	public boolean isDelimeter(char ch)
	{
		// With no delimiter configured, the first tab or comma seen fixes the delimiter for the
		// rest of the input. Example: in a,b then a tab then c, the comma comes first, so the tab
		// later becomes field text and the second field is b, tab, c.
		if (chDelimeters==null)
		{
			if (ch=='\t')
			{
				chDelimeters=new char[1];
				chDelimeters[0]='\t';
				return(true);
			}
			else if (ch==',')
			{
				chDelimeters=new char[1];
				chDelimeters[0]=',';
				return(true);
			}
		}
		else
			for (int nIndex=0; nIndex<chDelimeters.length; nIndex++)
				if (ch==chDelimeters[nIndex])
			    {
		            return(true);
			    }

		return(false);
	}

	
	boolean isQuote(char ch)
	{
		for (int nIndex=0; nIndex<chQuotes.length; nIndex++)
			if (ch==chQuotes[nIndex])
		        return(true);
		return(false);
	}
	
    //----------------------------------------------------------------------------*
    //  CTOR()
    //----------------------------------------------------------------------------*
    public Delimited(String text) throws IOException
    {
	    this(new StringReader(text));
    }
    
    public Delimited(Reader fr) throws IOException
    {
	    this.fr=fr;
    }

    //----------------------------------------------------------------------------*
    //  readHeaders()
    //----------------------------------------------------------------------------*
    public boolean readHeaders() throws IOException
    {
	    //  Read the headers
	    String[] strs=readLine();
	    if (strs!=null)
	    {
		    setLineHeaders(strs);
		    return true;
	    }
	    return false;
    }


    //----------------------------------------------------------------------------*
    //  Readline()
    //----------------------------------------------------------------------------*
    public String[] readLine() throws IOException
    {
		//  Store the fields into a vector
	    Vector v = new Vector();
	    // Returns the fields of the next line, or null once the input is exhausted. A quote
	    // character starts a quoted run, in which delimiters and newlines are kept and a doubled
	    // quote gives one quote; the enclosing quotes are dropped. An empty line yields one empty
	    // field.
	    StringBuffer sb=new StringBuffer();


	    //  Reset the line
	    strLine=null;

	    //  Read the first character
	    int nCharacter;
	    // Uses the lookahead left by the previous call; -1 or 0 means a fresh read.
	    if (nLastCharacter>0)
	    	nCharacter=nLastCharacter;
	    else
	    	nCharacter=fr.read();

		int nState=ST_BASE;
	    char chQuote=0;
	    while (nState!=ST_EOLN_END)
		{
		    char ch=convert(nCharacter);
		    switch(nState)
			{
		    	// The order of checks matters: end of line wins over a quote, and a quote anywhere
		    	// starts a quoted run. So ab"c,d"e becomes the single field abc,de.
		    	case ST_BASE:
		    	{
			        //  Check for end of file
			        if (nCharacter<0)
		        		nState=ST_EOLN_END;
					else if (isEOLN(ch))
			        {
				        nState=ST_EOLN;  // EOLN
			        	v.add(sb.toString());
			        	sb.setLength(0);
			        }
				    else if (isQuote(ch))
					{
						//  Read up to the matching quote
						chQuote=ch;
						nState=ST_READ_QUOTE;
				    }
		        	else if (isDelimeter(ch))
		        	{ 	v.add(sb.toString());
		        		sb.setLength(0);
		        	}
		        	else
		        		sb.append(ch);
		    
			        // Every ST_BASE branch advances by exactly one character here.
			        nLastCharacter=nCharacter;
			        nCharacter=fr.read();
			        break;
		    	}
		    	case ST_READ_QUOTE: 
			       	// A quote matching the opener either closes the run or, when doubled, yields
			       	// one literal quote. After a close, the following character has already been
			       	// read, and ST_BASE handles it without another read.
			       	if (ch==chQuote)
				    {
			    	    nLastCharacter=nCharacter;

			    	    nCharacter=fr.read();
			    	    if (chQuote==convert(nCharacter))
					    {
	    		            sb.append(chQuote);
			    	    	nLastCharacter=nCharacter;

		                    nCharacter=fr.read();
			    	    }
			    	    else
						{
			    	    	nState=ST_BASE;
			    	    }
			    	}
			    	else if (chQuote=='"' && ch=='\n')
			    	{	
			    		sb.append(ch);
				        nLastCharacter=nCharacter;
				        nCharacter=fr.read();
			    	}
			    	else if (isEOLN(ch))
			    	{
			    		System.out.println("Rejecting bad CSV file line- non terminated quote character: "+sb.toString());
			    		nState=ST_EOLN;
				        nLastCharacter=nCharacter;
				        nCharacter=fr.read();
			    	}
			    	else
			    	{
			    		sb.append(ch);
			    		nLastCharacter=nCharacter;
		    		    nCharacter=fr.read();
					}
			    	break;
		    	case ST_EOLN:
			    	// The same character again (\n\n) marks an empty line and is left in
			    	// nLastCharacter for the next call. A different end-of-line character (\r then
			    	// \n) is taken as part of this break, and the character after it is read
			    	// ahead. Anything else is the next line's first character.
			    	if (nCharacter==nLastCharacter)
			    	{
			    		nState=ST_EOLN_END;
			    	}
				    else 
				    {
				    	if (isEOLN(ch))
					        nLastCharacter=fr.read(); 
				        else
				        	nLastCharacter=nCharacter;
					    nState=ST_EOLN_END;
					}
					break;
				case ST_EOLN_END: 
					break;
			}
	        
			// End of input ends the line at once and keeps an unfinished non-empty field. The next
			// call then starts with -1, reads again and, with nothing collected, returns null.
			if (nCharacter<0)
			{
				nLastCharacter=nCharacter;
				if (sb.length()>0)
					v.add(sb.toString());
				break;
			}
		}

		// Now construct the line
		if (v.size()>0)
		{
			//  Construct the field array
			strLine=new String[v.size()];
			for (int nIndex=0; nIndex<strLine.length; nIndex++)
			{
		        strLine[nIndex] = (String)v.get(nIndex);
		        if (bTrim)
		        {
		        	strLine[nIndex]=strLine[nIndex].trim();
		        }
		    }

		}
		return strLine;
    }
    
    public int countColumns()
    {
    	return strLine==null?0:strLine.length;
    }
    
    public int getInteger(int column)
    {
    	// Returns -1 for a missing, empty or non-numeric field, so a field that really holds -1
    	// gives the same result.
    	try {return Integer.parseInt(get(column));}
    	catch (Exception ex)
	   	{}
		return -1;
	   }
    
	public int getInteger(String header)
	{
		try
    	{
    		return Integer.parseInt(get(header));
	   	}
		catch (Exception ex)
	   	{ }
		return -1;
	   }

	// Pull a big decimal directly out of the field

	public BigDecimal getBigDecimal(int column)
	{
		try
		{
			String str = get(column);
			// Spaces, dollar signs, commas and parentheses are dropped, and any parenthesis makes
			// the value negative: ($1,234.50) gives -1234.50. A missing field or leftover
			// non-numeric text gives null.
			BigDecimal bd = new BigDecimal(NString.removeChars(str," $,()"));
			if (str.indexOf("(")>=0)
				bd = bd.negate();
			return bd;
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	public BigDecimal getBigDecimal(String name)
	{
		try
		{
			String str = get(name);
			BigDecimal bd = new BigDecimal(NString.removeChars(str," $,()"));
			if (str.indexOf("(")>=0)
				bd = bd.negate();
			return bd;
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	public Date getDate(int column)
	{
		return DateUtil.parseToHumanReadable(get(column));
	}

	public Date getDate(String header)
	{
		return DateUtil.parseToHumanReadable(get(header));
	}


    public boolean isBlank(int column)
    {
	    // No current line, a negative column or a column past the end all count as blank.
	    if (strLine!=null && column>=0 && column<strLine.length)
	        return(NString.isBlank(strLine[column]));
	    return(true);
    }


    public boolean isBlank(String header)
    {
	    //  Check the line
	    Integer i= (Integer)hLineHeaders.get(header.toUpperCase());
	    if (i!=null)
		{
		    if (strLine!=null && i.intValue()<strLine.length)
		        return(NString.isBlank(strLine[i.intValue()]));
	    }
	    return(true);
    }

}
