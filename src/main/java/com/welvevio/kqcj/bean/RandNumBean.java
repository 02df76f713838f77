/*
 * Holds a single int, which reads 0 until setRandNum or a direct field assignment sets it.
 */
package com.welvevio.kqcj.bean;

public class RandNumBean {

    public int randNum;

    public int getRandNum() {
        return randNum;
    }

    public void setRandNum(int randNum) {
        this.randNum = randNum;
    }
}
