// Stand-in for the data transport's response parser: reads nextRequestMillis from the JSON body.
package n2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;

public class s_2 {
    public static m_2 a(BufferedReader reader) throws IOException {
        StringBuilder json = new StringBuilder();
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            json.append(line);
        }
        try {
            return new m_2(new JSONObject(json.toString()).optLong("nextRequestMillis"));
        } catch (JSONException e) {
            throw new IOException("Malformed response", e);
        }
    }
}
