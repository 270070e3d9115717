// Stand-in for the data transport's log request body: its JSON fields by name.
package n2;

import java.util.LinkedHashMap;

public class o_2 extends LinkedHashMap<String, Object> {
}
