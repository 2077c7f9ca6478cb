/*
 * Declares one callback that receives a score, as text, to share.
 */
package com.jalnetor;

public interface ShareScoreInterface {

public void share(String score);

}
