/*
 * Immutable pair of a server reply's response code and body text, which
 * ResponseHandler.handleResponse reads.
 */
package com.lanrevan.callback;

public class ResponseData
{
  private final int code;
  private final String body;
  
  public ResponseData(int respCode, String respBody)
  {
    this.code = respCode;
    this.body = respBody;
  }
  
  public int getCode()
  {
    return this.code;
  }
  
  public String getBody()
  {
    return this.body;
  }
}
