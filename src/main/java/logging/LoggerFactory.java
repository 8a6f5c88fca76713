/*
 * Hands out loggers whose class is chosen once, from a properties file in the working directory,
 * when the single eager instance is built. Each call to getLogger then creates a fresh instance of
 * that class by reflection and sets its tag.
 */
package logging;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class LoggerFactory {
	
	public final static String DEFAULT_LOGGER_CLASS = NullLogger.class.getName();

    private static String loggerClassName = null;
	
	/**
	 * This must stay below loggerClassName because static initializers run in textual order; an
	 * earlier INSTANCE would set the name and then have it reset to null.
	 */
	private static final LoggerFactory INSTANCE = new LoggerFactory(); 

	// Private constructor	
	private LoggerFactory(){
		try {
			loadConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    private void loadConfig() throws InstantiationException, IllegalAccessException, ClassNotFoundException {

        Properties properties = new Properties();
        File configure = new File("gpxparser.properties");

        if (configure.exists())
        {
            try (FileInputStream in = new FileInputStream(configure)) {
                properties.load(in);
                // If the file exists but lacks this key, or cannot be read, the name stays null;
                // getLogger then fails inside Class.forName, prints the trace and returns null.
                if (properties.containsKey("logClass")) {

                    loggerClassName = properties.getProperty("logClass");
                }

            } catch (IOException ignored) { }
        }
        else
            {
                loggerClassName = DEFAULT_LOGGER_CLASS;
            }
	}
	
	public Logger getLogger(String tag){
		Logger logger = null;
		try {
			logger = (Logger)Class.forName(loggerClassName).getDeclaredConstructor().newInstance();
			logger.setTag(tag);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return logger;
	}
	
	/**
	 * @return LoggerFactory 
	 */
	public static LoggerFactory getInstance(){
		return INSTANCE;
	}
}
