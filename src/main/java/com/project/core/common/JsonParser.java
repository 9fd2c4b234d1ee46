package com.project.core.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 请求转换器
 */
public interface JsonParser<T> {
    /**
     * 请求结果转换
     * @param json
     * @return
     */
    public T parse(JSONObject json) throws JSONException;
}
