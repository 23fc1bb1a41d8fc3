/*
 * Lets fastjson parse the storage info reply with its data field read as an OssRes object.
 */
package com.cydarex.qkrecorduploadsdk.upload;

import com.alibaba.fastjson.TypeReference;
import com.cydarex.qkrecorduploadsdk.bean.Code;
import com.cydarex.qkrecorduploadsdk.bean.OssRes;

final class OssInfoCodeType extends TypeReference<Code<OssRes>> {
}
