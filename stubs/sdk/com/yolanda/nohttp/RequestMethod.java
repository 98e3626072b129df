// Stand-in for NoHttp's RequestMethod: GET sends the parameters in the query, POST in the body.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
