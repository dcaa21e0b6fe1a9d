/*
 * Accepts a file when its bare name fully matches any of the given regular expressions.
 */
package app.garmetra.support;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public final class PatternFileFilter implements FileFilter {
    public final ArrayList patterns;

    public PatternFileFilter(ArrayList patterns) {
        this.patterns = patterns;
    }

    @Override
    public final boolean accept(File file) {
        boolean accepted;
        ArrayList patterns = this.patterns;
        Iterator it = patterns.iterator();
        while (true) {
            if (it.hasNext()) {
                // matches() needs the whole name to match, so a pattern of mp3 does not accept
                // song.mp3. The first match ends the loop.
                if (((Pattern) it.next()).matcher(file.getName()).matches()) {
                    accepted = true;
                    break;
                }
            } else {
                // An empty pattern list rejects every file.
                accepted = false;
                break;
            }
        }
        return accepted;
    }
}
