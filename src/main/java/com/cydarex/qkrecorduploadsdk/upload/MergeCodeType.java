/*
 * Gives fastjson the full generic type so the merge reply's data field parses as a String.
 */
package com.cydarex.qkrecorduploadsdk.upload;

import com.alibaba.fastjson.TypeReference;
import com.cydarex.qkrecorduploadsdk.bean.Code;

final class MergeCodeType extends TypeReference<Code<String>> {
}
