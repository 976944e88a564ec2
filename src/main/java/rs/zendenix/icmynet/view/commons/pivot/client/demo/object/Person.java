/*
 * Serializable holder for ime, prezime and godina_rodjenja, read and replaced through plain
 * getters and setters; toString shows only ime and prezime.
 */
package rs.zendenix.icmynet.view.commons.pivot.client.demo.object;

import java.io.Serializable;

public class Person implements Serializable{
    
    private static final long serialVersionUID = 1L;
    //ime
    private String ime;
    //prezime
    private String prezime;
    //godina rodjenja
    private int godina_rodjenja;
    
    public Person(String ime, String prezime, int godina_rodjenja) {
            this.ime = ime;
            this.prezime = prezime;
            this.godina_rodjenja = godina_rodjenja;
	}

    /**
     * Starts ime and prezime as empty strings and godina_rodjenja as 0, so toString gives a single
     * space rather than "null null".
     */
    public Person() {
            this("", "", 0);
	}

    public int getGodina_rodjenja() {
            return godina_rodjenja;
	}
    public String getIme() {
            return ime;
	}

    public String getPrezime() {
            return prezime;
	}

    public void setIme(String ime) {
            this.ime = ime;
	}

    public void setPrezime(String prezime) {
            this.prezime = prezime;
	}

    public void setGodina_rodjenja(int godina_rodjenja) {
            this.godina_rodjenja = godina_rodjenja;
	}

    @Override
    public String toString() {
    	// Leaves godina_rodjenja out; for ime "A" and prezime "B" the result is "A B".
    	return ime+" "+prezime;
    }

}
