package com.caltano.mapstreet.util;

/** The same StringUtils under the util package, for the callers that import it from there. */
public class StringUtils extends com.caltano.mapstreet.utils.StringUtils {
}
