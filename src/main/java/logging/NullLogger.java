/*
 * Implements Logger with methods that do nothing, so every tag and message is discarded.
 */
package logging;

public class NullLogger implements Logger {

    @Override
    public void setTag(String tag){
        return;
    }
    @Override
    public void debug(Object obj){
        return;
    }
}
