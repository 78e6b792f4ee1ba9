// Stand-in for ELA's upload convertor, handed to the module by name: the log's fields as JSON, stamped when unstamped.
package com.adventnet.sa.server.lc.upload;

import com.zoho.log360.agent.upload.filter.UploadMaptoJsonConvertor;
import com.zoho.log360.agent.util.AgentUtils;

import java.util.Map;

import org.json.JSONObject;

public class UploadMaptoJsonConvertorImpl implements UploadMaptoJsonConvertor {

    @Override
    public JSONObject jsonConvertor(Map params) {
        JSONObject json = new JSONObject(params);
        if (!json.has(AgentUtils.LOG_FIELD_TIMESTAMP)) {
            json.put(AgentUtils.LOG_FIELD_TIMESTAMP, System.currentTimeMillis());
        }
        return json;
    }
}
