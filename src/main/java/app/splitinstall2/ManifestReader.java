/*
 * Reads once, possibly failing with I/O or XML pull-parser errors.
 */
package app.splitinstall2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public interface ManifestReader 
{
	void read() throws IOException, XmlPullParserException;
}
