// Stand-in for Baidu OCR's AccessToken (not served).
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
