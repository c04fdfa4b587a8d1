package com.velnefen.insight.bean;

/**
 * greenDAO entity of table TEST_BEAN (see db/greendao/TestBeanDao); annotations left out as the DAO is already written.
 */
public class TestBean {
    /**
     * Boxed so it can stay null. age is primitive and reads 0 when never set.
     */
    private Long id;
    private String name;
    private int age;

    /**
     * Sets every column at once.
     */
    public TestBean(Long id, String name, int age) {
        this.id = id;
        this.name = name;
        this.age = age;
    }

    public TestBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
