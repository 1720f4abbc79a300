/*
 * Bundles the home screen data: a HomeImagesBean with one string per weather kind, and the list of
 * HomeCoinResponse task entries.
 */
package com.ly.ygtq.response;

import java.util.List;

/*
* 首页
* */
public class HomeIndexResponse  {

    /**
     * Null until set, as no default object is created here.
     */
    private HomeImagesBean home_images;
    /**
     * Stored as received, with no check here for a null or empty list.
     */
    private List<HomeCoinResponse> home_console;

    public HomeImagesBean getHome_images() {
        return home_images;
    }

    public void setHome_images(HomeImagesBean home_images) {
        this.home_images = home_images;
    }

    public List<HomeCoinResponse> getHome_console() {
        return home_console;
    }

    public void setHome_console(List<HomeCoinResponse> home_console) {
        this.home_console = home_console;
    }

    /**
     * Five string fields, one for each of fine, cloudy, overcast, snowy and rain weather; any
     * other weather kind has no field here.
     */
    public static class HomeImagesBean {

        private String fine;
        private String cloudy;
        private String overcast;
        private String snowy;
        private String rain;


        public String getFine() {
            return fine;
        }

        public void setFine(String fine) {
            this.fine = fine;
        }

        public String getCloudy() {
            return cloudy;
        }

        public void setCloudy(String cloudy) {
            this.cloudy = cloudy;
        }

        public String getOvercast() {
            return overcast;
        }

        public void setOvercast(String overcast) {
            this.overcast = overcast;
        }

        public String getSnowy() {
            return snowy;
        }

        public void setSnowy(String snowy) {
            this.snowy = snowy;
        }

        public String getRain() {
            return rain;
        }

        public void setRain(String rain) {
            this.rain = rain;
        }
    }
}
