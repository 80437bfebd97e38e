/*
 * Checks the two JSON helper classes against replies shaped like the server's. JsonData flattens
 * the nested FindBookItem tree depth first into string rows and writes each row's depth into the
 * static TYPELIST; its flat readers fall back to fixed defaults on bad input, and its builders
 * write a data array. GetJsonData reads "item" arrays and objects into rows that keep the JSON
 * value types. TYPELIST is static and replaced by every getdata(String) call, so each assertion on
 * it must come right after the call it checks.
 */
package com.brariria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.base.JsonData;
import com.net.GetJsonData;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class JsonTest extends AppTestCase {

    /** One node of a FindBookItem reply, as the server writes it; children is a JSON array or null. */
    private static String node(int id, int parent, int level, String title, String children) {
        return "{\"id\":" + id + ",\"bookid\":\"1\",\"sort\":1,\"title\":\"" + title
                + "\",\"description\":\"第一行\\n第二行\",\"description1\":\"\",\"parentid\":\"" + parent
                + "\",\"level\":" + level + ",\"data\":" + children + "}";
    }

    /**
     * Two top-level nodes: 101 with children 102 and 105, where 105 has child 106, then 107 with
     * none; their level fields run 2, 3, 3, 4, 2.
     */
    private static final String TREE = "{\"code\":0,\"msg\":\"成功\",\"item\":["
            + node(101, 0, 2, "第一章", "[" + node(102, 101, 3, "第一条", "null") + ","
            + node(105, 101, 3, "第十九条", "[" + node(106, 105, 4, "第一款", "null") + "]") + "]")
            + "," + node(107, 0, 2, "附则", "null") + "]}";

    @Test
    public void itemTreeFlattensDepthFirstWithLevels() {
        List<HashMap<String, String>> rows = JsonData.getdata(TREE);
        // Depth-first order puts each node before its children, so 106 comes right after its
        // parent 105 and before the next top-level node 107.
        assertEquals(Arrays.asList("101", "102", "105", "106", "107"), ids(rows));
        // TYPELIST counts depth from the top rather than copying the level field: 101 and 107 are
        // 0, 102 and 105 are 1, and 106 is 2.
        assertEquals(Arrays.asList(0, 1, 1, 2, 0), JsonData.TYPELIST);
        assertEquals("第十九条", rows.get(2).get("title"));
        // Numeric fields come back as strings, so level 4 reads "4" and parentid 105 reads "105".
        assertEquals("4", rows.get(3).get("level"));
        assertEquals("105", rows.get(3).get("parentid"));
        // getdata renders the newline as a break tag and three non-breaking spaces in exactly this
        // spelling; getalldata spells it differently below.
        assertEquals("第一行<bbr/>&nbsp;&nbsp;&nbsp第二行", rows.get(0).get("description"));

        List<HashMap<String, String>> all = JsonData.getalldata(TREE);
        assertEquals(ids(rows), ids(all));
        assertEquals("第一行<bbr/>&nbsp;&nbsp;&nbsp;&nbsp;第二行", all.get(0).get("description"));
        assertEquals("getalldata leaves TYPELIST alone", 5, JsonData.TYPELIST.size());

        // A top-level node with an empty id drops its third-level rows, and their levels with them.
        rows = JsonData.getdata(TREE.replace("\"id\":101,", "\"id\":\"\","));
        // Trace: 106 sits under 105, which sits under the top-level node whose id is now empty, so
        // 106 is the row that disappears while 102 and 105 stay.
        assertEquals(Arrays.asList("", "102", "105", "107"), ids(rows));
        assertEquals(Arrays.asList(0, 1, 1, 0), JsonData.TYPELIST);

        // A refusal has no item: nothing parsed and the previous levels are cleared.
        assertTrue(JsonData.getdata("{\"code\":43,\"msg\":\"该书不存在\"}").isEmpty());
        assertTrue(JsonData.TYPELIST.isEmpty());
        // Text that is not JSON also gives an empty list rather than an exception.
        assertTrue(JsonData.getdata("not json").isEmpty());
    }

    @Test
    public void flatParsersAndTheirDefaults() {
        String reply = "{\"code\":42,\"msg\":\"暂无数据\",\"n\":7}";
        assertEquals(42, JsonData.getCode(reply));
        // The code field is also found when it is written as "Code".
        assertEquals(3, JsonData.getCode("{\"Code\":3}"));
        // A msg value containing the word code does not change which field is read.
        assertEquals(3, JsonData.getCode("{\"Code\":3,\"msg\":\"code错误\"}"));
        // On a missing key or on text that is not JSON, getCode and getInt fall back to 1 and
        // getString to the empty string.
        assertEquals(1, JsonData.getCode("not json"));
        assertEquals(7, JsonData.getInt(reply, "n"));
        assertEquals(1, JsonData.getInt(reply, "missing"));
        assertEquals(1, JsonData.getInt("not json", "code"));
        assertEquals("暂无数据", JsonData.getString(reply, "msg"));
        // getString renders a numeric value as its text.
        assertEquals("42", JsonData.getString(reply, "code"));
        assertEquals("", JsonData.getString(reply, "missing"));
        assertEquals("", JsonData.getString("not json", "msg"));

        String data = "{\"data\":[{\"id\":\"1\",\"name\":\"甲\"},{\"id\":\"2\"},{\"id\":\"3\",\"name\":\"丙\"}]}";
        List<HashMap<String, String>> rows = JsonData.getdata(data, new String[] {"id", "name"});
        // The third row is complete, but parsing has already stopped at the second.
        assertEquals("a row without name stops parsing", 1, rows.size());
        assertEquals("甲", rows.get(0).get("name"));
    }

    @Test
    public void buildersWriteTheDataArray() throws Exception {
        assertEquals("{\"k\":\"v\"}", JsonData.setJson("k", "v"));

        HashMap<String, String> row = new HashMap<String, String>();
        row.put("id", "9");
        List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        rows.add(row);
        // Only the keys present in a row are written, so the missing title is left out, and the
        // result reads back through getdata with the same keys.
        String json = JsonData.setJson(new String[] {"id", "title"}, rows);
        assertEquals("{\"data\":[{\"id\":\"9\"}]}", json);
        assertEquals("9", JsonData.getdata(json, new String[] {"id"}).get(0).get("id"));

        // With a wrapper name, a field name, a list and two numbers, the builder nests an object
        // under "page" whose data array holds one object per list item, keyed by "w".
        JSONObject page = new JSONObject(JsonData.setJson("page", "w", Arrays.asList("x", "y"), 0, 1))
                .getJSONObject("page");
        assertEquals("y", page.getJSONArray("data").getJSONObject(1).getString("w"));
        // The last number comes back under end as the string "1".
        assertEquals("1", page.getString("end"));
    }

    @Test
    public void getJsonDataReadsItemsAndModels() {
        String books = "{\"code\":0,\"item\":[{\"id\":1,\"name\":\"甲\"},{\"id\":2,\"name\":\"乙\"}]}";
        // getdata reads the item array, keeps each value's JSON type and adds a rank counting from
        // 1, so the second row's rank is the Integer 2.
        List<HashMap<String, Object>> rows = GetJsonData.getdata(books, new String[] {"id", "name"});
        assertEquals(2, rows.size());
        assertEquals(2, rows.get(1).get("rank"));
        assertEquals("乙", rows.get(1).get("name"));
        // The id stays the Integer 1 here, unlike JsonData, which turns values into strings.
        assertEquals(1, GetJsonData.getdata("item", books, new String[] {"id"}).get(0).get("id"));
        // With two key arrays, the value read under each key of the second array is stored under
        // the matching key of the first, so name arrives as title.
        assertEquals("甲", GetJsonData.getdata("item", books, new String[] {"title"}, new String[] {"name"})
                .get(0).get("title"));
        // Key arrays of different lengths give an empty list.
        assertTrue(GetJsonData.getdata("item", books, new String[] {"a", "b"}, new String[] {"name"}).isEmpty());
        assertTrue(GetJsonData.getdata("item", "not json", new String[] {"id"}).isEmpty());
        assertEquals("a row without the key stops parsing", 1, GetJsonData.getdata("item",
                "{\"item\":[{\"id\":1},{\"x\":2}]}", new String[] {"id"}).size());

        String about = "{\"code\":0,\"item\":{\"companyname\":\"示例\",\"contact\":\"010\"}}";
        // getmodeldata reads a single object under the given key into one map.
        HashMap<String, Object> model = GetJsonData.getmodeldata(about, new String[] {"companyname", "contact"}, "item");
        assertEquals("示例", model.get("companyname"));
        assertEquals("010", model.get("contact"));
        // A refusal has no item, so the map comes back empty.
        assertTrue(GetJsonData.getmodeldata("{\"code\":1,\"msg\":\"访问码验证未通过\"}",
                new String[] {"password"}, "item").isEmpty());

        // getstate falls back to 1 on bad JSON or a missing key, and getmsg to the empty string.
        assertEquals(0, GetJsonData.getstate("code", about));
        assertEquals(1, GetJsonData.getstate("code", "not json"));
        assertEquals(1, GetJsonData.getstate("missing", about));
        assertEquals("访问码验证未通过", GetJsonData.getmsg("msg", "{\"msg\":\"访问码验证未通过\"}"));
        assertEquals("", GetJsonData.getmsg("msg", about));
    }
}
