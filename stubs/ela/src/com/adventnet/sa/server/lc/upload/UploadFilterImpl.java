// Stand-in for ELA's upload filter, handed to the module by name: passes every non-empty log until unConfigure().
package com.adventnet.sa.server.lc.upload;

import com.zoho.log360.agent.upload.filter.UploadFilter;

import java.util.Map;

public class UploadFilterImpl implements UploadFilter {
    private volatile boolean configured = true;

    @Override
    public boolean match(Map map) {
        return configured && map != null && !map.isEmpty();
    }

    @Override
    public void unConfigure() {
        configured = false;
    }
}
