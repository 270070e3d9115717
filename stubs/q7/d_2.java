// Stand-in for the data transport's JSON encoder: maps, lists, strings, numbers, booleans and null.
package q7;

import org.json.JSONObject;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import o7.c_2;

public class d_2 implements o7.a_2 {
    /** Writes value as JSON and flushes the writer. */
    public void a(Object value, Writer writer) throws c_2, IOException {
        write(value, writer);
        writer.flush();
    }

    private void write(Object value, Writer writer) throws c_2, IOException {
        if (value == null || value instanceof Number || value instanceof Boolean) {
            writer.write(String.valueOf(value));
        } else if (value instanceof String) {
            writer.write(JSONObject.quote((String) value));
        } else if (value instanceof Map) {
            String separator = "{";
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                writer.write(separator + JSONObject.quote(String.valueOf(entry.getKey())) + ":");
                write(entry.getValue(), writer);
                separator = ",";
            }
            writer.write(separator.equals("{") ? "{}" : "}");
        } else if (value instanceof Iterable) {
            String separator = "[";
            for (Object item : (Iterable<?>) value) {
                writer.write(separator);
                write(item, writer);
                separator = ",";
            }
            writer.write(separator.equals("[") ? "[]" : "]");
        } else {
            throw new c_2("Cannot encode " + value.getClass().getName() + " as JSON");
        }
    }
}
