/*
 * Parses a reply listing the configured default directories into a map plus a mount result. parse
 * calls fillHeader first, then maps getErrorCode into MountResult. Only when the inherited success
 * flag is true does it read the Config_Dir object. From it, each of six known keys is copied under
 * the same name wrapped in dollar signs. The map is created in the constructor, so callers get an
 * empty map, never null, when the body is skipped or parsing fails.
 */
package com.priviren.xcloud.d.response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 配置目录
 */
public final class ConfigDirResponse extends ConnectionBaseResponse {
    // 挂在状态
    private MountResult result;

    // 目录结构
    Map configDirs;

    public static ConfigDirResponse parse(String json) {
        ConfigDirResponse response = new ConfigDirResponse();
        fillHeader(json, response);
        // MountResult.fromCode returns null for any code other than 0, 1 or 2, so result can be
        // null even when the body parses.
        response.result = MountResult.fromCode(response.getErrorCode());

        if (response.success) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A reply without Config_Dir leaves the map empty without error. Each key is
                // checked on its own, so a reply carrying only DEFAULT_PIC gives a one-entry map
                // keyed $DEFAULT_PIC$.
                if (jsonObject.has("Config_Dir")) {
                    JSONObject configDir = jsonObject.getJSONObject("Config_Dir");

                    if (configDir.has("DEFAULT")) {
                        String value = configDir.getString("DEFAULT");
                        response.configDirs.put("$DEFAULT$", value);
                    }

                    if (configDir.has("DEFAULT_DOC")) {
                        String value = configDir.getString("DEFAULT_DOC");
                        response.configDirs.put("$DEFAULT_DOC$", value);
                    }

                    if (configDir.has("DEFAULT_INSTANT")) {
                        String value = configDir.getString("DEFAULT_INSTANT");
                        response.configDirs.put("$DEFAULT_INSTANT$", value);
                    }

                    if (configDir.has("DEFAULT_MUSIC")) {
                        String value = configDir.getString("DEFAULT_MUSIC");
                        response.configDirs.put("$DEFAULT_MUSIC$", value);
                    }

                    if (configDir.has("DEFAULT_PIC")) {
                        String value = configDir.getString("DEFAULT_PIC");
                        response.configDirs.put("$DEFAULT_PIC$", value);
                    }

                    if (configDir.has("DEFAULT_VIDEO")) {
                        String value = configDir.getString("DEFAULT_VIDEO");
                        response.configDirs.put("$DEFAULT_VIDEO$", value);
                    }
                }
            } catch (Exception ex) {
                // Entries copied before an exception stay in the map; keys after the failing one
                // are not copied.
                ex.printStackTrace();
            }
        }

        return response;
    }


    public ConfigDirResponse() {
        // Created here so getConfigDirs and parse can rely on a non-null map.
        configDirs = new HashMap();
    }

    public final Map getConfigDirs() {
        return configDirs;
    }

    public final MountResult getResult() {
        return result;
    }
}
