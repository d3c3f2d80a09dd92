package app.json;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class JsonUtils {

    /**
     * 将类似 {'name': {'id': '', 'name': ''}} 结构的json解析为Map
     */
    public static Map<String, Map<String, String>> parseJsonToMap(String json) {
        // Returns null when StringUtils.isEmpty(json) is true.
        Map<String, Map<String, String>> idNameMap = null;
        if (StringUtils.isEmpty(json)) {
            return idNameMap;
        } else {
            // The raw cast is unchecked, so any mismatch in value types surfaces only when a
            // caller reads the entries.
            idNameMap = (Map) com.alibaba.fastjson.JSON.parseObject(json);
        }

        return idNameMap;
    }
}
