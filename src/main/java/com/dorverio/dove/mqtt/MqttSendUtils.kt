package com.dorverio.dove.mqtt

/**
 * Receiver of the upload functions in the MqttSendUtils*.kt files beside it (uploadNullValue,
 * uploadBoolValue, uploadNumberValue, uploadRealLongValue, uploadStringValue, uploadJsonValue): each
 * builds one Packet and hands it to MqttManager.publish.
 */
object MqttSendUtils
